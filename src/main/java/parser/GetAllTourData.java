package parser;

import java.util.ArrayList;

/**
 * The home lists: the user's own tours, and the tours the user recommends or approves.
 */
public class GetAllTourData {
    TourList tours;
    ArrayList<RecomedListData> recommendingTours;
    ArrayList<ApproveListData> approvingTours;

    public TourList getTours() {
        return tours;
    }

    public ArrayList<RecomedListData> getRecommendingTours() {
        return recommendingTours;
    }

    public ArrayList<ApproveListData> getApprovingTours() {
        return approvingTours;
    }

    public static class TourList {
        ArrayList<MyTourListData> data;

        public ArrayList<MyTourListData> getData() {
            return data;
        }
    }

    public static class MyTourListData {
        String id, name, user_id, user_name, from_station, to_station, departure_date,
                arrival_date, created_at, status, status_remarks, tour_status, rec_by, rec_name,
                approve_by;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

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

        public String getFrom_station() {
            return from_station;
        }

        public void setFrom_station(String from_station) {
            this.from_station = from_station;
        }

        public String getTo_station() {
            return to_station;
        }

        public void setTo_station(String to_station) {
            this.to_station = to_station;
        }

        public String getDeparture_date() {
            return departure_date;
        }

        public void setDeparture_date(String departure_date) {
            this.departure_date = departure_date;
        }

        public String getArrival_date() {
            return arrival_date;
        }

        public void setArrival_date(String arrival_date) {
            this.arrival_date = arrival_date;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_remarks() {
            return status_remarks;
        }

        public void setStatus_remarks(String status_remarks) {
            this.status_remarks = status_remarks;
        }

        public String getTour_status() {
            return tour_status;
        }

        public void setTour_status(String tour_status) {
            this.tour_status = tour_status;
        }

        public String getRec_by() {
            return rec_by;
        }

        public void setRec_by(String rec_by) {
            this.rec_by = rec_by;
        }

        public String getRec_name() {
            return rec_name;
        }

        public void setRec_name(String rec_name) {
            this.rec_name = rec_name;
        }

        public String getApprove_by() {
            return approve_by;
        }

        public void setApprove_by(String approve_by) {
            this.approve_by = approve_by;
        }
    }

    /**
     * A tour row with the approving authority's name.
     */
    public static class RecomedListData extends MyTourListData {
        String approve_name;

        public String getApprove_name() {
            return approve_name;
        }

        public void setApprove_name(String approve_name) {
            this.approve_name = approve_name;
        }
    }

    public static class ApproveListData extends RecomedListData {
    }
}
