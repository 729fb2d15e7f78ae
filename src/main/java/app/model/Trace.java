package app.model;

import proto.Request2;

/**
 * The reply to a meeting join; no field is read.
 */
public final class Trace extends Request2 {
}
