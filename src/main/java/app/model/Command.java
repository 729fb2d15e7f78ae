package app.model;

/**
 * Names of the command ids for log lines: ErrorReporter.getName reads the int constants
 * of this class. The code holds no such table, so the values are logged as numbers.
 */
public final class Command {
}
