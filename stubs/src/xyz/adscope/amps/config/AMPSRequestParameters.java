// Stand-in for the AdScope AMPS ad SDK (xyz.adscope.amps), written for this project.
package xyz.adscope.amps.config;

/** The ad request; the stand-in has no ad network, so the values are not kept. */
public class AMPSRequestParameters {
    public static class Builder {
        public Builder setSpaceId(String spaceId) { return this; }
        public Builder setTimeOut(int timeOut) { return this; }
        public Builder setWidth(int width) { return this; }
        public Builder setHeight(int height) { return this; }
        public AMPSRequestParameters build() { return new AMPSRequestParameters(); }
    }
}
