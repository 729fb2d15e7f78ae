package app.model;

import proto.Request2;

/**
 * The reply to an upload of local data; no field is read.
 */
public final class SettingResponse extends Request2 {
}
