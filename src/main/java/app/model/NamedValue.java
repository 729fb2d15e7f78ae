/*
 * Holds an id, a name and two int values, each optional with its own presence flag, and serializes
 * only the flagged ones. a() writes them in field order 1 to 4, and h() sums a matching size for
 * each flagged field into cachedSize. readFrom() maps tags 8, 18, 24 and 32 onto the setters until
 * it meets a zero tag or an unhandled one.
 */
package app.model;

import al.b_2;
import al.c_2;
import al.f_2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class NamedValue extends f_2 {
    private boolean hasId;
    private int id = 0;
    private boolean hasName;
    private String name = "";
    private boolean hasValue;
    private int value = 0;
    private boolean hasWeight;
    private int weight = 0;
    /**
     * A value of -1 marks the size as not yet computed, and g() computes it only once. Because the
     * setters leave it alone, g() called after a change returns the old size unless h() runs
     * first.
     */
    private int cachedSize = -1;

    @Override
    public f_2 b(b_2 input) {
        return readFrom(input);
    }

    public int getId() {
        return id;
    }

    public boolean hasId() {
        return hasId;
    }

    public NamedValue setId(int newValue) {
        hasId = true;
        id = newValue;
        return this;
    }

    public String getName() {
        return name;
    }

    public boolean hasName() {
        return hasName;
    }

    public NamedValue setName(String newValue) {
        // When check returns, a null name is ignored: hasName and the old value stay as they were,
        // so setName(null) can never clear the field.
        ErrorReporter.getInstance().check((Object) newValue);
        if (newValue != null) {
            hasName = true;
            name = newValue;
        }
        return this;
    }

    public int getValue() {
        return value;
    }

    public boolean hasValue() {
        return hasValue;
    }

    public NamedValue setValue(int newValue) {
        hasValue = true;
        value = newValue;
        return this;
    }

    public int getWeight() {
        return weight;
    }

    public boolean hasWeight() {
        return hasWeight;
    }

    public NamedValue setWeight(int newValue) {
        hasWeight = true;
        weight = newValue;
        return this;
    }

    @Override
    public void a(c_2 output) throws IOException {
        if (hasId()) {
            output.b(1, getId());
        }
        if (hasName()) {
            output.a(2, getName());
        }
        // value and weight go through output.a while id goes through output.b. Likewise, h() uses
        // c_2.d and c_2.e and readFrom uses input.d and input.g, and these three choices must
        // match for each field.
        if (hasValue()) {
            output.a(3, getValue());
        }
        if (hasWeight()) {
            output.a(4, getWeight());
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
        if (hasId()) {
            n += c_2.e(1, getId());
        }
        if (hasName()) {
            n += c_2.b(2, getName());
        }
        if (hasValue()) {
            n += c_2.d(3, getValue());
        }
        if (hasWeight()) {
            n += c_2.d(4, getWeight());
        }
        cachedSize = n;
        return n;
    }

    public NamedValue readFrom(b_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setId(input.g());
                    break;
                case 18:
                    setName(input.e());
                    break;
                // 24 = 3*8+0 and 32 = 4*8+0 select value and weight, while 8 = 1*8+0 is the id and
                // 18 = 2*8+2 is the name.
                case 24:
                    setValue(input.d());
                    break;
                case 32:
                    setWeight(input.d());
                    break;
                default:
                    // unknown field: stop when it cannot be handled
                    if (!a(input, tag)) return this;
            }
        }
    }
}
