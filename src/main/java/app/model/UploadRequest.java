/*
 * Holds one upload request of twelve optional fields and converts it to and from the tagged wire
 * form inherited from Request2. Setters mark a has-flag, so a field set to zero is still written.
 * The string and byte setters ignore null and keep what was there before. The write and size
 * methods walk fields 1 to 12 under identical conditions, which keeps getSerializedSize equal to
 * the byte count that writeTo produces.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * A file upload (cmd 23), whole or one segment of it.
 */
public final class UploadRequest extends Request2 {

  private boolean hasUploadType;
  private int uploadType = 0;
  public UploadRequest setUploadType(int v) {
    hasUploadType = true;
    uploadType = v;
    return this;
  }

  private boolean hasMode;
  private int mode = 0;
  public UploadRequest setMode(int v) {
    hasMode = true;
    mode = v;
    return this;
  }

  private boolean hasPath;
  private String path = "";
  public String getPath() { return path; }
  /**
   * Null is ignored: hasPath stays as it was and path keeps its earlier value, so the field is
   * written only if a non-null path was given at some point.
   */
  public UploadRequest setPath(String v) {
    if (v != null) {
      hasPath = true;
      path = v;
    }
    return this;
  }

  private boolean hasName;
  private String name = "";
  public UploadRequest setName(String v) {
    if (v != null) {
      hasName = true;
      name = v;
    }
    return this;
  }

  private boolean hasSegmentIndex;
  private int segmentIndex = 0;
  public int getSegmentIndex() { return segmentIndex; }
  /**
   * Any int is accepted and written as a varint; the class does not compare it with segmentCount
   * or totalSize.
   */
  public UploadRequest setSegmentIndex(int v) {
    hasSegmentIndex = true;
    segmentIndex = v;
    return this;
  }

  private boolean hasTotalSize;
  private int totalSize = 0;
  public UploadRequest setTotalSize(int v) {
    hasTotalSize = true;
    totalSize = v;
    return this;
  }

  private boolean hasSegmentCount;
  private int segmentCount = 0;
  public int getSegmentCount() { return segmentCount; }
  public UploadRequest setSegmentCount(int v) {
    hasSegmentCount = true;
    segmentCount = v;
    return this;
  }

  private boolean hasLastSegmentFlag;
  private int lastSegmentFlag = 0;
  public UploadRequest setLastSegmentFlag(int v) {
    hasLastSegmentFlag = true;
    lastSegmentFlag = v;
    return this;
  }

  private boolean hasData;
  private ByteString data = ByteString.EMPTY;
  public ByteString getData() { return data; }
  /**
   * The given ByteString is stored by reference and written as field 9 with a length prefix; null
   * leaves data at its previous value, which by default is the empty ByteString.
   */
  public UploadRequest setData(ByteString v) {
    if (v != null) {
      hasData = true;
      data = v;
    }
    return this;
  }

  private boolean hasSeq;
  private int seq = 0;
  public UploadRequest setSeq(int v) {
    hasSeq = true;
    seq = v;
    return this;
  }

  private boolean hasFormat;
  private int format = 0;
  public UploadRequest setFormat(int v) {
    hasFormat = true;
    format = v;
    return this;
  }

  private boolean hasCompress;
  private int compress = 0;
  public UploadRequest setCompress(int v) {
    hasCompress = true;
    compress = v;
    return this;
  }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasUploadType) out.writeInt32(1, uploadType);
    if (hasMode) out.writeInt32(2, mode);
    if (hasPath) out.writeString(3, path);
    if (hasName) out.writeString(4, name);
    if (hasSegmentIndex) out.writeInt32(5, segmentIndex);
    if (hasTotalSize) out.writeInt32(6, totalSize);
    if (hasSegmentCount) out.writeInt32(7, segmentCount);
    if (hasLastSegmentFlag) out.writeInt32(8, lastSegmentFlag);
    // data is written as a length-delimited field: field 9 gives tag 74 (9 << 3 = 72, plus wire
    // type 2), followed by the byte length and the bytes.
    if (hasData) out.writeBytes(9, data);
    if (hasSeq) out.writeInt32(10, seq);
    if (hasFormat) out.writeInt32(11, format);
    if (hasCompress) out.writeInt32(12, compress);
  }

  @Override
  public int getSerializedSize() {
    int size = 0;
    if (hasUploadType) size += CodedOutput.computeInt32Size(1, uploadType);
    if (hasMode) size += CodedOutput.computeInt32Size(2, mode);
    if (hasPath) size += CodedOutput.computeStringSize(3, path);
    if (hasName) size += CodedOutput.computeStringSize(4, name);
    if (hasSegmentIndex) size += CodedOutput.computeInt32Size(5, segmentIndex);
    if (hasTotalSize) size += CodedOutput.computeInt32Size(6, totalSize);
    if (hasSegmentCount) size += CodedOutput.computeInt32Size(7, segmentCount);
    if (hasLastSegmentFlag) size += CodedOutput.computeInt32Size(8, lastSegmentFlag);
    if (hasData) size += CodedOutput.computeBytesSize(9, data);
    if (hasSeq) size += CodedOutput.computeInt32Size(10, seq);
    if (hasFormat) size += CodedOutput.computeInt32Size(11, format);
    if (hasCompress) size += CodedOutput.computeInt32Size(12, compress);
    return size;
  }

  @Override
  public UploadRequest readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          hasUploadType = true;
          this.uploadType = in.readInt32();
          break;
        case 16:
          hasMode = true;
          this.mode = in.readInt32();
          break;
        case 26:
          hasPath = true;
          this.path = in.readString();
          break;
        case 34:
          hasName = true;
          this.name = in.readString();
          break;
        case 40:
          hasSegmentIndex = true;
          this.segmentIndex = in.readInt32();
          break;
        case 48:
          hasTotalSize = true;
          this.totalSize = in.readInt32();
          break;
        case 56:
          hasSegmentCount = true;
          this.segmentCount = in.readInt32();
          break;
        case 64:
          hasLastSegmentFlag = true;
          this.lastSegmentFlag = in.readInt32();
          break;
        case 74:
          hasData = true;
          this.data = in.readBytes();
          break;
        case 80:
          hasSeq = true;
          this.seq = in.readInt32();
          break;
        case 88:
          hasFormat = true;
          this.format = in.readInt32();
          break;
        case 96:
          hasCompress = true;
          this.compress = in.readInt32();
          break;
        // Unknown tags go to parseUnknownField; reading stops early when it returns false, and
        // later fields are left unread.
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
