package com.alravia.push.protocol;

/**
 * The commands of the push protocol. Every line on the wire is a JSON object with one key, the
 * command's name, whose value is the command's body.
 */
public enum PushCommand {
    /** Client to server: log in (userId, appId, appSecret). */
    LI_REQ,
    /** Client to server: log out (userId, appId, appSecret). */
    LO_REQ,
    /** Server to client: login result (success, description). */
    LI_RES,
    /** Server to client: a broadcast, e.g. a vehicle's position (GpsModel). */
    BC;

    /** The JSON key a request is sent under. */
    public String getCode() {
        return name();
    }

    /** The JSON key a reply arrives under; the same as getCode(). */
    public String getKey() {
        return getCode();
    }
}
