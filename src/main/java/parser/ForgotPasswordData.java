package parser;

/**
 * A call's answer: success with its message in data, or fail with the message in errors.
 */
public class ForgotPasswordData {
    boolean success, fail;
    String data, errors;

    public boolean isSuccess() {
        return success;
    }

    public boolean isFail() {
        return fail;
    }

    public String getData() {
        return data;
    }

    public String getErrors() {
        return errors;
    }
}
