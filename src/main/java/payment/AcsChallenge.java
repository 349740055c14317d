package payment;

/**
 * Challenge data for the ACS authentication request.
 */
public interface AcsChallenge {
    /**
     * getAcsUrl provides the URL of the ACS.
     *
     * @return the provided URL
     */
    String getAcsUrl();

    /**
     * getAcsMethod retrieves the HTTP method to be used for sending the acsQuery parameter.
     *
     * @return the provided HTTP method
     */
    String getAcsMethod();

    /**
     * getAcsQuery retrieves the query to send to the ACS.
     *
     * @return the provided query
     */
    String getAcsQuery();
}
