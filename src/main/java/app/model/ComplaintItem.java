package app.model;

import proto.Request2;

/**
 * An item of a RecordMessage2; no field is read.
 */
public final class ComplaintItem extends Request2 {
}
