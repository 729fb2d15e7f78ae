/*
 * Holds six optional fields, each with a presence flag that its setter raises, and moves them to
 * and from a tagged stream. a() writes only the flagged fields in field-number order, h() sums a
 * size contribution for the same flagged fields and caches it, and readFrom() loops over incoming
 * tags and routes each one to the matching setter. For each field, the write call, the size helper
 * and the read call must stay paired across those three methods, just as the field numbers and
 * tags must.
 */
package app.model;

import al.a_2;
import al.b_2;
import al.c_2;
import al.f_2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class DetailedRecord extends f_2 {
    /**
     * Each has-flag records whether a value was set explicitly, so a field left at its default is
     * never written by a() or counted by h().
     */
    private boolean hasId;
    private int id = 0;
    private boolean hasName;
    private String name = "";
    private boolean hasData;
    private a_2 data = a_2.a;
    private boolean hasRank;
    private int rank = 0;
    private boolean hasStart;
    private int start = 0;
    private boolean hasEnd;
    private int end = 0;
    /**
     * A value of -1 means the size is not yet computed. g() fills it on its first call, and no
     * setter resets it, so call h() to refresh the size after a change.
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

    public DetailedRecord setId(int newValue) {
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

    public DetailedRecord setName(String newValue) {
        // Once check returns, a null argument leaves both hasName and the old name in place; only
        // a non-null value marks the field present.
        ErrorReporter.getInstance().check((Object) newValue);
        if (newValue != null) {
            hasName = true;
            name = newValue;
        }
        return this;
    }

    public a_2 getData() {
        return data;
    }

    public boolean hasData() {
        return hasData;
    }

    public DetailedRecord setData(a_2 newValue) {
        ErrorReporter.getInstance().check(newValue);
        if (newValue != null) {
            hasData = true;
            data = newValue;
        }
        return this;
    }

    public int getRank() {
        return rank;
    }

    public boolean hasRank() {
        return hasRank;
    }

    public DetailedRecord setRank(int newValue) {
        hasRank = true;
        rank = newValue;
        return this;
    }

    public int getStart() {
        return start;
    }

    public boolean hasStart() {
        return hasStart;
    }

    public DetailedRecord setStart(int newValue) {
        hasStart = true;
        start = newValue;
        return this;
    }

    public int getEnd() {
        return end;
    }

    public boolean hasEnd() {
        return hasEnd;
    }

    public DetailedRecord setEnd(int newValue) {
        hasEnd = true;
        end = newValue;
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
        if (hasData()) {
            output.a(3, getData());
        }
        if (hasRank()) {
            output.b(4, getRank());
        }
        if (hasStart()) {
            output.a(5, getStart());
        }
        if (hasEnd()) {
            output.a(6, getEnd());
        }
    }

    @Override
    public int g() {
        if (cachedSize < 0) {
            h();
        }
        return cachedSize;
    }

    /**
     * Mirrors a(): for each flagged field it adds the c_2 helper paired with that field's write
     * call (e for ints written with output.b, d for ints written with output.a, b for the string
     * and a_2 fields), then caches the total.
     */
    @Override
    public int h() {
        int n = 0;
        if (hasId()) {
            n += c_2.e(1, getId());
        }
        if (hasName()) {
            n += c_2.b(2, getName());
        }
        if (hasData()) {
            n += c_2.b(3, getData());
        }
        if (hasRank()) {
            n += c_2.e(4, getRank());
        }
        if (hasStart()) {
            n += c_2.d(5, getStart());
        }
        if (hasEnd()) {
            n += c_2.d(6, getEnd());
        }
        cachedSize = n;
        return n;
    }

    public DetailedRecord readFrom(b_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                // A zero tag returns this with every field read so far applied; a later tag for
                // the same field overwrites the earlier value through its setter.
                case 0:
                    return this;
                // Each case value is the field number times 8 plus a low type code, e.g. 8 = 1*8+0
                // for id, 18 = 2*8+2 for name, 26 = 3*8+2 for data and 40 = 5*8+0 for start. The
                // string and a_2 fields carry 2 and the ints carry 0.
                case 8:
                    setId(input.g());
                    break;
                case 18:
                    setName(input.e());
                    break;
                case 26:
                    setData(input.f());
                    break;
                case 32:
                    setRank(input.g());
                    break;
                case 40:
                    setStart(input.d());
                    break;
                case 48:
                    setEnd(input.d());
                    break;
                default:
                    // unknown field: stop when it cannot be handled
                    if (!a(input, tag)) return this;
            }
        }
    }
}
