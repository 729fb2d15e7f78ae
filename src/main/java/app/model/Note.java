package app.model;

import proto.Request2;

/**
 * A note of a Payload; no field is read.
 */
public final class Note extends Request2 {
}
