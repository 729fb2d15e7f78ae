/*
 * Encodes and decodes a nine-field reply message in protobuf wire format. Scalar and string fields
 * carry presence flags, while the two nested fields, an UploadRequest at field 5 and another
 * FileResult at field 7, count as present when non-null. readFrom fills fields by tag, and writeTo
 * and getSerializedSize emit the same set in field-number order.
 */
package app.model;

import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import java.io.IOException;

/**
 * The upload reply: curSegment is the next segment to send, or < 0 when the file is stored; url and
 * path name the stored file, info its picture.
 */
public final class FileResult extends Request2 {

  private boolean hasUrl;
  private String url = "";
  public String getUrl() { return url; }
  public FileResult setUrl(String v) {
    if (v != null) {
      hasUrl = true;
      url = v;
    }
    return this;
  }

  private boolean hasCurSegment;
  private int curSegment = 0;
  public int getCurSegment() { return curSegment; }
  public FileResult setCurSegment(int v) {
    hasCurSegment = true;
    curSegment = v;
    return this;
  }

  private boolean hasUploadKey;
  private String uploadKey = "";
  /**
   * Upload key and sequence have getters only, so they are set only by readFrom.
   */
  public String getUploadKey() { return uploadKey; }

  private boolean hasSequence;
  private int sequence = 0;
  public int getSequence() { return sequence; }

  /**
   * A nested message with no flag; setUploadInfo(null) drops field 5 from the output.
   */
  private UploadRequest uploadInfo = null;
  public UploadRequest getUploadInfo() { return uploadInfo; }
  public FileResult setUploadInfo(UploadRequest v) { uploadInfo = v; return this; }

  private boolean hasPath;
  private String path = "";
  public String getPath() { return path; }
  public FileResult setPath(String v) {
    if (v != null) {
      hasPath = true;
      path = v;
    }
    return this;
  }

  /**
   * Holds a FileResult inside a FileResult, so writing and reading go one level deeper for each
   * nested info.
   */
  private FileResult info = null;
  public FileResult getInfo() { return info; }
  public FileResult setInfo(FileResult v) { info = v; return this; }

  private boolean hasWidth;
  private int width = 0;
  public int getWidth() { return width; }
  /**
   * Width and height are ints at fields 8 and 9, written only after a setter or readFrom sets
   * them.
   */
  public FileResult setWidth(int v) { hasWidth = true; width = v; return this; }

  private boolean hasHeight;
  private int height = 0;
  public int getHeight() { return height; }
  public FileResult setHeight(int v) { hasHeight = true; height = v; return this; }

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    if (hasUrl) out.writeString(1, url);
    if (hasCurSegment) out.writeInt32(2, curSegment);
    if (hasUploadKey) out.writeString(3, uploadKey);
    if (hasSequence) out.writeInt32(4, sequence);
    if (uploadInfo != null) out.writeMessage(5, uploadInfo);
    if (hasPath) out.writeString(6, path);
    if (info != null) out.writeMessage(7, info);
    if (hasWidth) out.writeInt32(8, width);
    if (hasHeight) out.writeInt32(9, height);
  }

  @Override
  public int getSerializedSize() {
    // Must count exactly the fields writeTo writes, under the same conditions, or the size and the
    // output disagree.
    int size = 0;
    if (hasUrl) size += CodedOutput.computeStringSize(1, url);
    if (hasCurSegment) size += CodedOutput.computeInt32Size(2, curSegment);
    if (hasUploadKey) size += CodedOutput.computeStringSize(3, uploadKey);
    if (hasSequence) size += CodedOutput.computeInt32Size(4, sequence);
    if (uploadInfo != null) size += CodedOutput.computeMessageSize(5, uploadInfo);
    if (hasPath) size += CodedOutput.computeStringSize(6, path);
    if (info != null) size += CodedOutput.computeMessageSize(7, info);
    if (hasWidth) size += CodedOutput.computeInt32Size(8, width);
    if (hasHeight) size += CodedOutput.computeInt32Size(9, height);
    return size;
  }

  @Override
  public FileResult readFrom(CodedInput in) {
    while (true) {
      int tag = in.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          hasUrl = true;
          this.url = in.readString();
          break;
        case 16:
          hasCurSegment = true;
          this.curSegment = in.readInt32();
          break;
        case 26:
          hasUploadKey = true;
          this.uploadKey = in.readString();
          break;
        case 32:
          hasSequence = true;
          this.sequence = in.readInt32();
          break;
        case 42:
          // A new UploadRequest replaces any earlier one, so a repeated field 5 keeps only the
          // last.
          this.uploadInfo = new UploadRequest();
          in.readMessage(this.uploadInfo);
          break;
        case 50:
          hasPath = true;
          this.path = in.readString();
          break;
        case 58:
          // Tag 58 is (7 << 3) | 2; the nested bytes go into a fresh FileResult, which can itself
          // hold a further info.
          this.info = new FileResult();
          in.readMessage(this.info);
          break;
        case 64:
          hasWidth = true;
          this.width = in.readInt32();
          break;
        // Tag 72 is (9 << 3) | 0, the varint height; tag 64 before it is the width.
        case 72:
          hasHeight = true;
          this.height = in.readInt32();
          break;
        default:
          // When the inherited parseUnknownField returns false, reading stops and the partly
          // filled reply is returned.
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }
}
