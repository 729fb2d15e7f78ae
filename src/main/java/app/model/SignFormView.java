package app.model;

import proto.Request2;

/**
 * A tag of a RecordMessage2; no field is read.
 */
public final class SignFormView extends Request2 {
}
