/*
 * Holds a tracking message of fifteen optional fields. Field 1 is a nested Envelope session.
 * Token, user, device, region, locale, app version, OS name and extra are byte strings, and times,
 * counts and duration are unsigned integers. Each setter marks its field present. writeTo and
 * computeSerializedSize walk fields 1 to 15 in order and skip absent ones, and mergeFrom sends
 * each tag back to its setter. Every field number is at most 15, so every tag fits in a single
 * byte.
 */
package app.model;

import proto.ByteString;
import proto.CodedInput;
import proto.CodedOutput;
import proto.Request2;
import app.resources.ErrorReporter;
import java.io.IOException;

public final class TrackInfo extends Request2 {

  private boolean hasSession;
  /**
   * The session is null until setSession is called. setSession refuses null, so a true hasSession
   * always means a non-null session.
   */
  private Envelope session = null;
  public boolean hasSession() { return hasSession; }
  public Envelope getSession() { return session; } 
  public TrackInfo setSession(Envelope v) {
    if (v == null) throw new NullPointerException();
    hasSession = true;
    session = v;
    return this;
  }
  
  private boolean hasToken;
  private ByteString token = ByteString.EMPTY;
  public ByteString getToken() { return token; }
  public boolean hasToken() { return hasToken; }
  /**
   * Every byte-string setter in this class follows one rule. The value first goes through the
   * ErrorReporter check, and a null value then leaves the field and its flag unchanged instead of
   * clearing them.
   */
  public TrackInfo setToken(ByteString v) { 
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasToken = true;
      token = v;
    }
    return this; 
  }
  
  private boolean hasUserId;
  private ByteString userId = ByteString.EMPTY;
  public ByteString getUserId() { return userId; }
  public boolean hasUserId() { return hasUserId; }
  public TrackInfo setUserId(ByteString v) { 
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasUserId = true;
      userId = v;
    }
    return this; 
  }
  
  private boolean hasDeviceId;
  private ByteString deviceId = ByteString.EMPTY;
  public ByteString getDeviceId() { return deviceId; }
  public boolean hasDeviceId() { return hasDeviceId; }
  public TrackInfo setDeviceId(ByteString v) { 
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasDeviceId = true;
      deviceId = v;
    }
    return this; 
  }

  private boolean hasStartTime;
  /**
   * Start and end times are held as int and encoded as uint32. Each is set on its own, and no
   * order between them is checked here.
   */
  private int startTime = 0;
  public int getStartTime() { return startTime; }
  public boolean hasStartTime() { return hasStartTime; }
  public TrackInfo setStartTime(int v) { 
    hasStartTime = true;
    startTime = v;
    return this; 
  }

  private boolean hasEndTime;
  private int endTime = 0;
  public int getEndTime() { return endTime; }
  public boolean hasEndTime() { return hasEndTime; } 
  public TrackInfo setEndTime(int v) { 
    hasEndTime = true;
    endTime = v;
    return this; 
  }

  private boolean hasRegion;
  private ByteString region = ByteString.EMPTY;
  public ByteString getRegion() { return region; }
  public boolean hasRegion() { return hasRegion; }
  public TrackInfo setRegion(ByteString v) { 
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasRegion = true;
      region = v;
    }
    return this; 
  }

  private boolean hasLocale;
  private ByteString locale = ByteString.EMPTY;
  public ByteString getLocale() { return locale; }
  public boolean hasLocale() { return hasLocale; }
  public TrackInfo setLocale(ByteString v) { 
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasLocale = true;
      locale = v;
    }
    return this; 
  }
  
  /**
   * The plain integer setters accept any int, zero included, and a value of zero still counts as
   * present and is written.
   */
  private boolean hasSampleCount;
  private int sampleCount = 0;
  public int getSampleCount() { return sampleCount; }
  public boolean hasSampleCount() { return hasSampleCount; }
  public TrackInfo setSampleCount(int v) { 
    hasSampleCount = true;
    sampleCount = v;
    return this; 
  }
  
  private boolean hasDurationMs;
  private int durationMs = 0;
  public int getDurationMs() { return durationMs; }
  public boolean hasDurationMs() { return hasDurationMs; }
  public TrackInfo setDurationMs(int v) { 
    hasDurationMs = true;
    durationMs = v;
    return this; 
  }
  
  private boolean hasAppVersion;
  private ByteString appVersion = ByteString.EMPTY;
  public ByteString getAppVersion() { return appVersion; }
  public boolean hasAppVersion() { return hasAppVersion; }
  public TrackInfo setAppVersion(ByteString v) {
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasAppVersion = true;
      appVersion = v;
    }
    return this;
  }
  
  private boolean hasErrorCount;
  private int errorCount = 0;
  public int getErrorCount() { return errorCount; }
  public boolean hasErrorCount() { return hasErrorCount; }
  public TrackInfo setErrorCount(int v) { 
    hasErrorCount = true;
    errorCount = v;
    return this; 
  }
  
  private boolean hasOsName;
  private ByteString osName = ByteString.EMPTY;
  public ByteString getOsName() { return osName; }
  public boolean hasOsName() { return hasOsName; }
  public TrackInfo setOsName(ByteString v) {
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasOsName = true;
      osName = v;
    }
    return this;
  }
  
  private boolean hasRetryCount;
  private int retryCount = 0;
  public int getRetryCount() { return retryCount; }
  public boolean hasRetryCount() { return hasRetryCount; }
  public TrackInfo setRetryCount(int v) {
    hasRetryCount = true;
    retryCount = v;
    return this;
  }
  
  private boolean hasExtra;
  private ByteString extra = ByteString.EMPTY;
  public ByteString getExtra() { return extra; }
  public boolean hasExtra() { return hasExtra; }
  public TrackInfo setExtra(ByteString v) {
    ErrorReporter.getInstance().check(v);
    if (v != null) {
      hasExtra = true;
      extra = v;
    }
    return this;
  }
  
  /**
   * readFrom delegates to mergeFrom, so fields already set stay as they are unless the input
   * carries them again.
   */
  @Override
  public Request2 readFrom(CodedInput in) { return mergeFrom(in); };

  @Override
  public void writeTo(CodedOutput out) throws IOException {
    // The output order follows field numbers 1 through 15, matching the tag cases in mergeFrom.
    if (hasSession()) out.writeMessage(1, getSession());
    if (hasToken()) out.writeBytes(2, getToken());
    if (hasUserId()) out.writeBytes(3, getUserId());
    if (hasDeviceId()) out.writeBytes(4, getDeviceId());
    if (hasStartTime()) out.writeUInt32(5, getStartTime());
    if (hasEndTime()) out.writeUInt32(6, getEndTime());
    if (hasRegion()) out.writeBytes(7, getRegion());
    if (hasLocale()) out.writeBytes(8, getLocale());
    if (hasSampleCount()) out.writeUInt32(9, getSampleCount());
    if (hasDurationMs()) out.writeUInt32(10, getDurationMs());
    if (hasAppVersion()) out.writeBytes(11, getAppVersion());
    if (hasErrorCount()) out.writeUInt32(12, getErrorCount());
    if (hasOsName()) out.writeBytes(13, getOsName());
    if (hasRetryCount()) out.writeUInt32(14, getRetryCount());
    if (hasExtra()) out.writeBytes(15, getExtra());
  }

  /**
   * Minus one means no cached size. getSerializedSize reuses the first computed value, and
   * computeSerializedSize recomputes it.
   */
  private int memoizedSize = -1;

  @Override
  public int getSerializedSize() {
    if (memoizedSize < 0) {
      computeSerializedSize();
    }
    return memoizedSize;
  }
  
  @Override
  public int computeSerializedSize() {
    int tot = 0;
    if (hasSession()) tot += CodedOutput.computeMessageSize(1, getSession());
    // Example: with only a 4-byte token set, the total is 1 tag byte plus 1 length byte plus 4
    // data bytes, which is 6.
    if (hasToken()) tot += CodedOutput.computeBytesSize(2, getToken());
    if (hasUserId()) tot += CodedOutput.computeBytesSize(3, getUserId());
    if (hasDeviceId()) tot += CodedOutput.computeBytesSize(4, getDeviceId());
    if (hasStartTime()) tot += CodedOutput.computeUInt32Size(5, getStartTime());
    if (hasEndTime()) tot += CodedOutput.computeUInt32Size(6, getEndTime());
    if (hasRegion()) tot += CodedOutput.computeBytesSize(7, getRegion());
    if (hasLocale()) tot += CodedOutput.computeBytesSize(8, getLocale());
    if (hasSampleCount()) tot += CodedOutput.computeUInt32Size(9, getSampleCount());
    if (hasDurationMs()) tot += CodedOutput.computeUInt32Size(10, getDurationMs());
    if (hasAppVersion()) tot += CodedOutput.computeBytesSize(11, getAppVersion());
    if (hasErrorCount()) tot += CodedOutput.computeUInt32Size(12, getErrorCount());
    if (hasOsName()) tot += CodedOutput.computeBytesSize(13, getOsName());
    if (hasRetryCount()) tot += CodedOutput.computeUInt32Size(14, getRetryCount());
    if (hasExtra()) tot += CodedOutput.computeBytesSize(15, getExtra());
    memoizedSize = tot;
    return tot;
  }

  public TrackInfo mergeFrom(CodedInput in) {
    while (true) {
      int tag = 0;

      // Tags are the field number times 8 plus the wire type. Tags 10, 18, 26 and 34 are fields 1
      // to 4, length-delimited. Tags 40 and 48 are fields 5 and 6 as varints. Tags 58 and 66 are
      // fields 7 and 8, and 72 and 80 are fields 9 and 10 as varints. Tags 90, 106 and 122 are
      // fields 11, 13 and 15 as bytes, while 96 and 112 are fields 12 and 14 as varints.
      switch (tag = in.readTag()) {
        case 0:
          return this;
        case 10:
          // A new Envelope is read for each field-1 occurrence and replaces any earlier session
          // rather than merging into it.
          Envelope session = new Envelope();
          in.readMessage(session);
          setSession(session);
          break;
        case 18:
          setToken(in.readBytes());
          break;
        case 26:
          setUserId(in.readBytes());
          break;
        case 34:
          setDeviceId(in.readBytes());
          break;
        case 40:
          setStartTime(in.readUInt32());
          break;
        case 48:
          setEndTime(in.readUInt32());
          break;
        case 58:
          setRegion(in.readBytes());
          break;
        case 66:
          setLocale(in.readBytes());
          break;
        case 72:
          setSampleCount(in.readUInt32());
          break;
        case 80:
          setDurationMs(in.readUInt32());
          break;
        case 90:
          setAppVersion(in.readBytes());
          break;
        case 96:
          setErrorCount(in.readUInt32());
          break;
        case 106:
          setOsName(in.readBytes());
          break;
        case 112:
          setRetryCount(in.readUInt32());
          break;
        case 122:
          setExtra(in.readBytes());
          break;
        // parseUnknownField decides whether to continue. A false result returns the message as
        // read so far.
        default:
          if (!parseUnknownField(in, tag)) return this;
          break;
      }
    }
  }

}
