// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps), written for this project.
package xyz.adscope.amps.common;

public class AMPSError {
    private final int code;
    private final String message;

    public AMPSError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AMPSError{" + code + ", " + message + "}";
    }
}
