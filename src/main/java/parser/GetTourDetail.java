package parser;

import java.util.ArrayList;

/**
 * One tour's detail, its recommending authorities (tourRec) and the asking user's id.
 */
public class GetTourDetail {
    TourDetail tour;
    ArrayList<TourAuthority> tourRec;
    User user;

    public TourDetail getTour() {
        return tour;
    }

    public ArrayList<TourAuthority> getTourRec() {
        return tourRec;
    }

    public User getUser() {
        return user;
    }

    // the row's fields (GetAllTourData.MyTourListData) plus the detail's own
    public static class TourDetail extends GetAllTourData.MyTourListData {
        String create_user, destination_name,
                tour_type_id, tour_type_name, vehicle_id, vehicle_name, vehicle_no, new_vehicleno,
                is_round_trip, actual_tour_days, whether_probation_period_is_completed,
                whether_paper_is_accepted, amount_of_fees, is_claim_of_ta, is_claim_of_da,
                is_claim_of_registration_other, seminar_attended_previously,
                seminar_attended_current_year, purpose_of_journey, remarks, budget_head_exp, doc,
                approve_user, approve_date;
        RelatedTour related_tour;

        public String getCreate_user() {
            return create_user;
        }

        public String getDestination_name() {
            return destination_name;
        }

        public String getTour_type_id() {
            return tour_type_id;
        }

        public String getTour_type_name() {
            return tour_type_name;
        }

        public String getVehicle_id() {
            return vehicle_id;
        }

        public String getVehicle_name() {
            return vehicle_name;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }

        public String getNew_vehicleno() {
            return new_vehicleno;
        }

        public String getIs_round_trip() {
            return is_round_trip;
        }

        public String getActual_tour_days() {
            return actual_tour_days;
        }

        public String getWhether_probation_period_is_completed() {
            return whether_probation_period_is_completed;
        }

        public String getWhether_paper_is_accepted() {
            return whether_paper_is_accepted;
        }

        public String getAmount_of_fees() {
            return amount_of_fees;
        }

        public String getIs_claim_of_ta() {
            return is_claim_of_ta;
        }

        public String getIs_claim_of_da() {
            return is_claim_of_da;
        }

        public String getIs_claim_of_registration_other() {
            return is_claim_of_registration_other;
        }

        public String getSeminar_attended_previously() {
            return seminar_attended_previously;
        }

        public String getSeminar_attended_current_year() {
            return seminar_attended_current_year;
        }

        public String getPurpose_of_journey() {
            return purpose_of_journey;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getBudget_head_exp() {
            return budget_head_exp;
        }

        public String getDoc() {
            return doc;
        }

        public String getApprove_user() {
            return approve_user;
        }

        public String getApprove_date() {
            return approve_date;
        }

        public RelatedTour getRelated_tour() {
            return related_tour;
        }
    }

    /**
     * The owner's tours and their actual days, counted.
     */
    public static class RelatedTour {
        String tour_total, days;

        public String getTour_total() {
            return tour_total;
        }

        public String getDays() {
            return days;
        }
    }

    public static class User {
        String id;

        public String getId() {
            return id;
        }
    }

    public static class TourAuthority {
        String user_id, user_name, designation_name, user_name_report, status, remarks, created_at,
                updated_date;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getDesignation_name() {
            return designation_name;
        }

        public void setDesignation_name(String designation_name) {
            this.designation_name = designation_name;
        }

        public String getUser_name_report() {
            return user_name_report;
        }

        public void setUser_name_report(String user_name_report) {
            this.user_name_report = user_name_report;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_date() {
            return updated_date;
        }

        public void setUpdated_date(String updated_date) {
            this.updated_date = updated_date;
        }
    }
}
