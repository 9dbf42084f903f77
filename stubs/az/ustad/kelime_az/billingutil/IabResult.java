// Stand-in for the Play billing helper's result: no billing service is here. Called members only.
package az.ustad.kelime_az.billingutil;

public class IabResult {
    int response;
    String message;

    /**
     * Keeps the message verbatim; the real IabResult appends a response description.
     */
    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
