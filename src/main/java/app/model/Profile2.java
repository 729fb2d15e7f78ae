/*
 * Holds two ints (id, age), one a_2 (avatar) and three Strings (name, bio, email), each optional
 * with its own flag. Field numbers run id 1, age 2, avatar 3, bio 4, name 5, email 6, which
 * differs from declaration order; a(), h() and mergeFrom() all follow the numbers. String and a_2
 * setters call report() and skip null, while int setters always mark presence.
 */
package app.model;

import al.a_2;
import al.b_2;
import al.c_2;
import al.f_2;
import java.io.IOException;
import app.resources.ErrorReporter;

public final class Profile2
    extends f_2 {

  private boolean hasId;
  private boolean hasAge;
  private boolean hasName;
  private boolean hasAvatar;
  private boolean hasBio;
  private boolean hasEmail;

  private int id = 0;
  private int age = 0;
  /**
   * The Strings default to empty, so getName() returns "" rather than null when unset; hasName()
   * is the only way to tell an unset name from one set to an empty string.
   */
  private String name = "";
  private a_2 avatar = a_2.a;
  private String bio = "";
  private String email = "";

  private int memoizedSize = -1;

  // Generic merge entry point.
  @Override
  public f_2 b(b_2 input) {
    return mergeFrom(input);
  }

  public int getId() {
    return id;
  }

  public boolean hasId() {
    return hasId;
  }

  public Profile2 setId(int id) {
    hasId = true;
    this.id = id;
    return this;
  }

  public int getAge() {
    return age;
  }

  public boolean hasAge() {
    return hasAge;
  }

  public Profile2 setAge(int age) {
    hasAge = true;
    this.age = age;
    return this;
  }

  public String getName() {
    return name;
  }

  public boolean hasName() {
    return hasName;
  }

  /**
   * setName(null) reports the null and returns without touching name or hasName, so an earlier
   * name survives.
   */
  public Profile2 setName(String value) {
    ErrorReporter.getInstance().report((Object) value);
    if (value != null) {
      hasName = true;
      name = value;
    }
    return this;
  }

  public a_2 getAvatar() {
    return avatar;
  }

  public boolean hasAvatar() {
    return hasAvatar;
  }

  public Profile2 setAvatar(a_2 value) {
    ErrorReporter.getInstance().report(value);
    if (value != null) {
      hasAvatar = true;
      avatar = value;
    }
    return this;
  }

  public String getBio() {
    return bio;
  }

  public boolean hasBio() {
    return hasBio;
  }

  public Profile2 setBio(String value) {
    ErrorReporter.getInstance().report((Object) value);
    if (value != null) {
      hasBio = true;
      bio = value;
    }
    return this;
  }

  public String getEmail() {
    return email;
  }

  public boolean hasEmail() {
    return hasEmail;
  }

  public Profile2 setEmail(String value) {
    ErrorReporter.getInstance().report((Object) value);
    if (value != null) {
      hasEmail = true;
      email = value;
    }
    return this;
  }

  @Override
  public void a(c_2 output)
      throws IOException {
    if (hasId()) {
      output.b(1, getId());
    }
    if (hasAge()) {
      output.b(2, getAge());
    }
    if (hasAvatar()) {
      output.a(3, getAvatar());
    }
    if (hasBio()) {
      output.a(4, getBio());
    }
    // name is written after bio because it is field 5 and bio is field 4; output follows field
    // numbers, not declaration order.
    if (hasName()) {
      output.a(5, getName());
    }
    if (hasEmail()) {
      output.a(6, getEmail());
    }
  }

  // Returns the cached serialized size, computing it on first use.
  @Override
  public int g() {
    int size = memoizedSize;
    if (size < 0) {
      size = h();
    }
    return size;
  }

  // Computes and caches the serialized size.
  @Override
  public int h() {
    int size = 0;
    if (hasId()) {
      size = c_2.e(1, getId()) + size;
    }
    if (hasAge()) {
      size = c_2.e(2, getAge()) + size;
    }
    if (hasAvatar()) {
      size = c_2.b(3, getAvatar()) + size;
    }
    if (hasBio()) {
      size = c_2.b(4, getBio()) + size;
    }
    if (hasName()) {
      size = c_2.b(5, getName()) + size;
    }
    if (hasEmail()) {
      size = c_2.b(6, getEmail()) + size;
    }
    memoizedSize = size;
    return size;
  }

  public Profile2 mergeFrom(b_2 input) {
    while (true) {
      int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Tags are the field number times eight plus a small code: 8 and 16 are fields 1 and 2,
        // and 26 to 50 in steps of 8 are fields 3 to 6, so 42 is name, matching the write order
        // above.
        case 8: {
          setId(input.g());
          continue;
        }
        case 16: {
          setAge(input.g());
          continue;
        }
        case 26: {
          setAvatar(input.f());
          continue;
        }
        case 34: {
          // bio, name and email are read with input.e() while avatar uses input.f(), mirroring the
          // String versus a_2 field types.
          setBio(input.e());
          continue;
        }
        case 42: {
          setName(input.e());
          continue;
        }
        case 50: {
          setEmail(input.e());
          continue;
        }
        default: {
          if (!a(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

}
