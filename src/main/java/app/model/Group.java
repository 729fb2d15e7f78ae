package app.model;

import proto.Request2;

/**
 * A group of a Payload; no field is read.
 */
public final class Group extends Request2 {
}
