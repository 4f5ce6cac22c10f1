package parser;

/**
 * The signed-in user's data (signin and profile calls), or fail with the message in errors.
 */
public class GetUserData {
    boolean success, fail;
    String errors;
    UserData data;

    public boolean isSuccess() {
        return success;
    }

    public boolean isFail() {
        return fail;
    }

    public String getErrors() {
        return errors;
    }

    public UserData getData() {
        return data;
    }

    public static class UserData {
        String id, email, first_name, last_name, mobile_no, pincode, address, image,
                university_name, college_name, department_name, designation_name;

        public String getId() {
            return id;
        }

        public String getEmail() {
            return email;
        }

        public String getFirst_name() {
            return first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public String getMobile_no() {
            return mobile_no;
        }

        public String getPincode() {
            return pincode;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }

        public String getUniversity_name() {
            return university_name;
        }

        public String getCollege_name() {
            return college_name;
        }

        public String getDepartment_name() {
            return department_name;
        }

        public String getDesignation_name() {
            return designation_name;
        }
    }
}
