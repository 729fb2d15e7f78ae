/*
 * Holds ten optional fields, six ints and four a_2 values, each with a presence flag, as a
 * subclass of proto.Request2. Setters raise a flag and clearToken drops one. a() writes the
 * flagged fields in order 1 to 10, h() sums their sizes into cachedSize, g() serves that cache,
 * and readFrom() maps tags 8 to 80 back onto the setters. parseFrom starts from an empty instance
 * and casts whatever the inherited b(byte[]) returns.
 */
package app.model;

import al.b_2;
import al.c_2;
import al.f_2;
import al.a_2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class SettingsRecord extends proto.Request2 {
    private boolean hasCode;
    private int code = 0;
    private boolean hasName;
    /**
     * The a_2 fields start at a_2.a with their flag false, so a freshly built record writes
     * nothing for them.
     */
    private a_2 name = a_2.a;
    private boolean hasLabel;
    private a_2 label = a_2.a;
    private boolean hasDescription;
    private a_2 description = a_2.a;
    private boolean hasPriority;
    private int priority = 0;
    private boolean hasCount;
    private int count = 0;
    private boolean hasLimit;
    private int limit = 0;
    private boolean hasOffset;
    private int offset = 0;
    private boolean hasToken;
    private a_2 token = a_2.a;
    private boolean hasVersion;
    private int version = 0;
    /**
     * Filled by h(), and g() only calls h() while this is -1. Neither the setters nor clearToken
     * reset it, so a size read before a change stays in place until h() is called again.
     */
    private int cachedSize = -1;

    @Override
    public f_2 b(b_2 input) {
        return readFrom(input);
    }

    public int getCode() {
        return code;
    }

    public boolean hasCode() {
        return hasCode;
    }

    public SettingsRecord setCode(int newValue) {
        hasCode = true;
        code = newValue;
        return this;
    }

    public a_2 getName() {
        return name;
    }

    public boolean hasName() {
        return hasName;
    }

    public SettingsRecord setName(a_2 newValue) {
        // After check returns, a null argument is skipped and hasName and the previous value are
        // left untouched; setLabel, setDescription and setToken behave the same way.
        ErrorReporter.getInstance().check(newValue);
        if (newValue != null) {
            hasName = true;
            name = newValue;
        }
        return this;
    }

    public a_2 getLabel() {
        return label;
    }

    public boolean hasLabel() {
        return hasLabel;
    }

    public SettingsRecord setLabel(a_2 newValue) {
        ErrorReporter.getInstance().check(newValue);
        if (newValue != null) {
            hasLabel = true;
            label = newValue;
        }
        return this;
    }

    public a_2 getDescription() {
        return description;
    }

    public boolean hasDescription() {
        return hasDescription;
    }

    public SettingsRecord setDescription(a_2 newValue) {
        ErrorReporter.getInstance().check(newValue);
        if (newValue != null) {
            hasDescription = true;
            description = newValue;
        }
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public boolean hasPriority() {
        return hasPriority;
    }

    public SettingsRecord setPriority(int newValue) {
        hasPriority = true;
        priority = newValue;
        return this;
    }

    public int getCount() {
        return count;
    }

    public boolean hasCount() {
        return hasCount;
    }

    public SettingsRecord setCount(int newValue) {
        hasCount = true;
        count = newValue;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public boolean hasLimit() {
        return hasLimit;
    }

    public SettingsRecord setLimit(int newValue) {
        hasLimit = true;
        limit = newValue;
        return this;
    }

    public int getOffset() {
        return offset;
    }

    public boolean hasOffset() {
        return hasOffset;
    }

    public SettingsRecord setOffset(int newValue) {
        hasOffset = true;
        offset = newValue;
        return this;
    }

    public a_2 getToken() {
        return token;
    }

    public boolean hasToken() {
        return hasToken;
    }

    public SettingsRecord setToken(a_2 newValue) {
        ErrorReporter.getInstance().check(newValue);
        if (newValue != null) {
            hasToken = true;
            token = newValue;
        }
        return this;
    }

    /**
     * Drops the flag and restores the default, so a() and h() omit field 9 from then on. This is
     * the only clear method in the class, and the setters ignore null.
     */
    public SettingsRecord clearToken() {
        hasToken = false;
        token = a_2.a;
        return this;
    }

    public int getVersion() {
        return version;
    }

    public boolean hasVersion() {
        return hasVersion;
    }

    public SettingsRecord setVersion(int newValue) {
        hasVersion = true;
        version = newValue;
        return this;
    }

    @Override
    public void a(c_2 output) throws IOException {
        if (hasCode()) {
            output.b(1, getCode());
        }
        if (hasName()) {
            output.a(2, getName());
        }
        if (hasLabel()) {
            output.a(3, getLabel());
        }
        if (hasDescription()) {
            output.a(4, getDescription());
        }
        if (hasPriority()) {
            output.b(5, getPriority());
        }
        if (hasCount()) {
            output.b(6, getCount());
        }
        if (hasLimit()) {
            output.b(7, getLimit());
        }
        if (hasOffset()) {
            output.b(8, getOffset());
        }
        // Field 9 is written only while hasToken is true, so after clearToken it is left out even
        // if it had been read from input.
        if (hasToken()) {
            output.a(9, getToken());
        }
        if (hasVersion()) {
            output.b(10, getVersion());
        }
    }

    @Override
    public int g() {
        if (cachedSize < 0) {
            h();
        }
        return cachedSize;
    }

    @Override
    public int h() {
        int n = 0;
        // The six int fields pair c_2.e here with output.b in a() and input.g in readFrom. The
        // four a_2 fields pair c_2.b with output.a and input.f.
        if (hasCode()) {
            n += c_2.e(1, getCode());
        }
        if (hasName()) {
            n += c_2.b(2, getName());
        }
        if (hasLabel()) {
            n += c_2.b(3, getLabel());
        }
        if (hasDescription()) {
            n += c_2.b(4, getDescription());
        }
        if (hasPriority()) {
            n += c_2.e(5, getPriority());
        }
        if (hasCount()) {
            n += c_2.e(6, getCount());
        }
        if (hasLimit()) {
            n += c_2.e(7, getLimit());
        }
        if (hasOffset()) {
            n += c_2.e(8, getOffset());
        }
        if (hasToken()) {
            n += c_2.b(9, getToken());
        }
        if (hasVersion()) {
            n += c_2.e(10, getVersion());
        }
        cachedSize = n;
        return n;
    }

    public SettingsRecord readFrom(b_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                // A zero tag returns this with all fields read so far set, and a field repeated in
                // the input keeps its last value.
                case 0:
                    return this;
                // Each tag is the field number times 8 plus a type code, e.g. 8 = 1*8+0 for code,
                // 18 = 2*8+2 for name, 74 = 9*8+2 for token and 80 = 10*8+0 for version.
                case 8:
                    setCode(input.g());
                    break;
                case 18:
                    setName(input.f());
                    break;
                case 26:
                    setLabel(input.f());
                    break;
                case 34:
                    setDescription(input.f());
                    break;
                case 40:
                    setPriority(input.g());
                    break;
                case 48:
                    setCount(input.g());
                    break;
                case 56:
                    setLimit(input.g());
                    break;
                case 64:
                    setOffset(input.g());
                    break;
                case 74:
                    setToken(input.f());
                    break;
                case 80:
                    setVersion(input.g());
                    break;
                default:
                    // unknown field: stop when it cannot be handled
                    if (!a(input, tag)) return this;
            }
        }
    }

    /**
     * Builds a new SettingsRecord and hands it the bytes through the inherited b(byte[]). The cast
     * throws ClassCastException if that call returns anything other than a SettingsRecord.
     */
    public static SettingsRecord parseFrom(byte[] input) {
        return (SettingsRecord) new SettingsRecord().b(input);
    }
}
