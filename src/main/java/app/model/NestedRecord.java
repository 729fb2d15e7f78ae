/*
 * Wraps an optional nested Setting, an a_2 payload and a long number, and writes each in field
 * order 1 to 3 when its flag is set. h() sizes the same fields and caches the sum. readFrom()
 * decodes a nested Setting for tag 10, the payload for tag 18 and the long for tag 24.
 */
package app.model;

import al.b_2;
import al.c_2;
import al.f_2;
import al.a_2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class NestedRecord extends f_2 {
    private boolean hasChild;
    /**
     * Unlike the other fields, this one defaults to null, so getChild returns null until setChild
     * or readFrom supplies a value.
     */
    private Setting child = null;
    private boolean hasPayload;
    private a_2 payload = a_2.a;
    private boolean hasNumber;
    private long number = 0L;
    private int cachedSize = -1;

    @Override
    public f_2 b(b_2 input) {
        return readFrom(input);
    }

    public boolean hasChild() {
        return hasChild;
    }

    public Setting getChild() {
        return child;
    }

    public NestedRecord setChild(Setting newValue) {
        // A null child throws here instead of being skipped the way a null payload is, so hasChild
        // being true always comes with a non-null child.
        if (newValue == null) throw new NullPointerException();
        hasChild = true;
        child = newValue;
        return this;
    }

    public a_2 getPayload() {
        return payload;
    }

    public boolean hasPayload() {
        return hasPayload;
    }

    public NestedRecord setPayload(a_2 newValue) {
        ErrorReporter.getInstance().check(newValue);
        if (newValue != null) {
            hasPayload = true;
            payload = newValue;
        }
        return this;
    }

    public long getNumber() {
        return number;
    }

    public boolean hasNumber() {
        return hasNumber;
    }

    public NestedRecord setNumber(long newValue) {
        hasNumber = true;
        number = newValue;
        return this;
    }

    @Override
    public void a(c_2 output) throws IOException {
        if (hasChild()) {
            output.a(1, getChild());
        }
        if (hasPayload()) {
            output.a(2, getPayload());
        }
        if (hasNumber()) {
            output.a(3, getNumber());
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
        if (hasChild()) {
            // Each flagged field adds its c_2.b contribution. The number uses the long overload,
            // matching output.a(3, long) in a() and input.c in readFrom.
            n += c_2.b(1, getChild());
        }
        if (hasPayload()) {
            n += c_2.b(2, getPayload());
        }
        if (hasNumber()) {
            n += c_2.b(3, getNumber());
        }
        cachedSize = n;
        return n;
    }

    public NestedRecord readFrom(b_2 input) {
        while (true) {
            int tag = input.a();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A fresh Setting is built for every tag 10, so a repeated child field
                    // replaces the earlier child rather than merging into it.
                    Setting tmpChild = new Setting();
                    input.a(tmpChild);
                    setChild(tmpChild);
                    break;
                case 18:
                    setPayload(input.f());
                    break;
                case 24:
                    setNumber(input.c());
                    break;
                default:
                    // unknown field: stop when it cannot be handled
                    if (!a(input, tag)) return this;
            }
        }
    }
}
