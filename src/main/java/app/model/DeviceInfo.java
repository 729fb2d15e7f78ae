/*
 * Encodes and decodes a nine-field location message in protobuf wire format: two ints at field
 * numbers 1 and 2, six strings, and an int at field 8. Each field keeps a presence flag set by its
 * setter or by readFrom, and writeTo and getSerializedSize include a field only when its flag is
 * set, in ascending field order.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A location: major/minor are latitude/longitude x 1e6, model the province, brand the street,
 * release the district, locale the city, carrier the city code, build the result state, name the
 * place's name.
 */
public final class DeviceInfo extends Request2 {

  private boolean hasMajor;
  private int major = 0;
  public int getMajor() { return major; }
  /**
   * Lets callers tell an unset coordinate from a real value of 0, since getMajor returns 0 in both
   * cases.
   */
  public boolean hasMajor() { return hasMajor; }
  public DeviceInfo setMajor(int v) {
    hasMajor = true;
    major = v;
    return this;
  }

  private boolean hasMinor;
  private int minor = 0;
  public int getMinor() { return minor; }
  public boolean hasMinor() { return hasMinor; }
  public DeviceInfo setMinor(int v) {
    hasMinor = true;
    minor = v;
    return this;
  }

  private boolean hasModel;
  private String model = "";
  public String getModel() { return model; }
  /**
   * The string setters ignore null, leaving the previous value and its flag in place.
   */
  public DeviceInfo setModel(String v) {
    if (v != null) {
      hasModel = true;
      model = v;
    }
    return this;
  }

  private boolean hasBrand;
  private String brand = "";
  /**
   * Brand, release, locale and carrier have setters but no getters here, so their values leave the
   * object only through writeTo.
   */
  public DeviceInfo setBrand(String v) {
    if (v != null) {
      hasBrand = true;
      brand = v;
    }
    return this;
  }

  private boolean hasRelease;
  private String release = "";
  public DeviceInfo setRelease(String v) {
    if (v != null) {
      hasRelease = true;
      release = v;
    }
    return this;
  }

  private boolean hasLocale;
  private String locale = "";
  public DeviceInfo setLocale(String v) {
    if (v != null) {
      hasLocale = true;
      locale = v;
    }
    return this;
  }

  private boolean hasCarrier;
  private String carrier = "";
  public DeviceInfo setCarrier(String v) {
    if (v != null) {
      hasCarrier = true;
      carrier = v;
    }
    return this;
  }

  private boolean hasBuild;
  private int build = 0;
  public int getBuild() { return build; }
  /**
   * As with the coordinates, this flag tells an unset state apart from a state of 0.
   */
  public boolean hasBuild() { return hasBuild; }
  public DeviceInfo setBuild(int v) {
    hasBuild = true;
    build = v;
    return this;
  }

  private boolean hasName;
  private String name = "";
  /**
   * No setter exists for name, so it is filled only when readFrom meets tag 74, which is (9 << 3)
   * | 2.
   */
  public String getName() { return name; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasMajor) out.writeInt32(1, major);
    if (hasMinor) out.writeInt32(2, minor);
    if (hasModel) out.writeString(3, model);
    if (hasBrand) out.writeString(4, brand);
    if (hasRelease) out.writeString(5, release);
    if (hasLocale) out.writeString(6, locale);
    if (hasCarrier) out.writeString(7, carrier);
    if (hasBuild) out.writeInt32(8, build);
    if (hasName) out.writeString(9, name);
  }

  @Override
  public int getSerializedSize() {
    // Counts the same fields under the same flags as writeTo; adding a field to one without the
    // other makes the size disagree with the bytes written.
    int size = 0;
    if (hasMajor) size += CodedOutput.computeInt32Size(1, major);
    if (hasMinor) size += CodedOutput.computeInt32Size(2, minor);
    if (hasModel) size += CodedOutput.computeStringSize(3, model);
    if (hasBrand) size += CodedOutput.computeStringSize(4, brand);
    if (hasRelease) size += CodedOutput.computeStringSize(5, release);
    if (hasLocale) size += CodedOutput.computeStringSize(6, locale);
    if (hasCarrier) size += CodedOutput.computeStringSize(7, carrier);
    if (hasBuild) size += CodedOutput.computeInt32Size(8, build);
    if (hasName) size += CodedOutput.computeStringSize(9, name);
    return size;
  }

  @Override
  public DeviceInfo readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          hasMajor = true;
          this.major = in.readInt32();
          break;
        case 16:
          hasMinor = true;
          this.minor = in.readInt32();
          break;
        case 26:
          hasModel = true;
          this.model = in.readString();
          break;
        case 34:
          hasBrand = true;
          this.brand = in.readString();
          break;
        case 42:
          hasRelease = true;
          this.release = in.readString();
          break;
        case 50:
          hasLocale = true;
          this.locale = in.readString();
          break;
        case 58:
          hasCarrier = true;
          this.carrier = in.readString();
          break;
        // Tag 64 is (8 << 3) | 0, a varint, so field 8 is an int, while field 7 at tag 58 is
        // length-delimited.
        case 64:
          hasBuild = true;
          this.build = in.readInt32();
          break;
        case 74:
          hasName = true;
          this.name = in.readString();
          break;
        default:
          // On a false result from the inherited parseUnknownField, reading stops early and
          // returns what was parsed so far.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
