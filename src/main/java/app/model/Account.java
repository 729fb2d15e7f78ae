package app.model;

import proto.Request2;

/**
 * An item of a Payload; no field is read.
 */
public final class Account extends Request2 {
}
