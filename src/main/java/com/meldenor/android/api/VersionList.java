package com.meldenor.android.api;

/**
 * The API's version answer, read by Gson from {"outDoingPhtVersion": n}.
 */
public class VersionList {

    private int outDoingPhtVersion;

    public int getOutDoingPhtVersion() {
        return outDoingPhtVersion;
    }
}
