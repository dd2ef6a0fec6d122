/*
 * Declares registration, whose listener gets an email and password on success or an error code and
 * message otherwise.
 */
package app.auth;

public interface RegistrationApi {
    void register(RegistrationListener listener);

    interface RegistrationListener {
        void onSuccess(String email, String password);
        void onError(int errorCode, String message);
    }

    /**
     * A plain holder of public fields. Each constructor fills only its own arguments, leaving the
     * other strings null and retryCount 0.
     */
    class RegistrationRequest {
        public String email;
        public String country;
        public String phone;
        public String street;
        public String city;
        public String zipCode;
        public String firstName;
        public String lastName;
        public int retryCount;

        public RegistrationRequest(String email) {
            this.email = email;}

        public RegistrationRequest(String firstName, String lastName) {
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }


}
