/*
 * Models one record made of a DeviceInfo header, several optional strings and ints, and three
 * repeated nested-message lists, numbered 1 to 3 and 6 to 18. Each scalar keeps a has-flag that
 * alone decides whether a(output) emits it and h() counts it, so an explicitly set 0 or empty
 * string is still included. mergeFrom dispatches on the combined tag: singular fields take the
 * last value read, and list entries are appended. g() returns the size h() last stored.
 */
package app.model;

import app.resources.ErrorReporter;
import java.io.IOException;
import java.util.List;

public final class RecordMessage2 extends al.f_2 {
  
  /**
   * Unlike the string fields, the header rejects null by throwing, so hasHeader being true always
   * means getHeader is non-null.
   */
  private boolean hasHeader;
  private DeviceInfo header = null;
  
  @Override
  public al.f_2 b(
      final al.b_2 input) {
    return mergeFrom(input);
  }
  
  public boolean hasHeader() {
    return hasHeader;
  }
  
  public DeviceInfo getHeader() {
    return header;
  }
  
  public RecordMessage2 setHeader(final DeviceInfo value) {
    if (value == null) {
      throw new NullPointerException();
    }
    hasHeader = true;
    header = value;
    return this;
  }
  
  private boolean hasTitle;
  private String title = "";
  
  public String getTitle() {
    return title;
  }
  
  public boolean hasTitle() {
    return hasTitle;
  }
  
  public RecordMessage2 setTitle(final String value) {
    // As in every string setter here, a null goes to ErrorReporter and is then dropped, leaving
    // title and hasTitle as they were. The call still returns this.
    ErrorReporter.getInstance().reportIfNull((Object) value);
    if (value != null) {
      hasTitle = true;
      title = value;
    }
    return this;
  }
  
  private boolean hasPriority;
  private int priority = 0;
  
  public int getPriority() {
    return priority;
  }
  
  public boolean hasPriority() {
    return hasPriority;
  }
  
  public RecordMessage2 setPriority(final int value) {
    hasPriority = true;
    priority = value;
    return this;
  }
  
  private boolean hasSubtitle;
  private String subtitle = "";
  
  public String getSubtitle() {
    return subtitle;
  }
  
  public boolean hasSubtitle() {
    return hasSubtitle;
  }
  
  public RecordMessage2 setSubtitle(final String value) {
    ErrorReporter.getInstance().reportIfNull((Object) value);
    if (value != null) {
      hasSubtitle = true;
      subtitle = value;
    }
    return this;
  }
  
  private boolean hasLevel;
  private int level = 0;
  
  public int getLevel() {
    return level;
  }
  
  public boolean hasLevel() {
    return hasLevel;
  }
  
  public RecordMessage2 setLevel(final int value) {
    hasLevel = true;
    level = value;
    return this;
  }
  
  private boolean hasStatus;
  private int status = 0;
  
  public int getStatus() {
    return status;
  }
  
  public boolean hasStatus() {
    return hasStatus;
  }
  
  public RecordMessage2 setStatus(final int value) {
    hasStatus = true;
    status = value;
    return this;
  }
  
  private boolean hasDescription;
  private String description = "";
  
  public String getDescription() {
    return description;
  }
  
  public boolean hasDescription() {
    return hasDescription;
  }
  
  public RecordMessage2 setDescription(final String value) {
    ErrorReporter.getInstance().reportIfNull((Object) value);
    if (value != null) {
      hasDescription = true;
      description = value;
    }
    return this;
  }
  
  private boolean hasNote;
  private String note = "";
  
  public String getNote() {
    return note;
  }
  
  public boolean hasNote() {
    return hasNote;
  }
  
  public RecordMessage2 setNote(final String value) {
    ErrorReporter.getInstance().reportIfNull((Object) value);
    if (value != null) {
      hasNote = true;
      note = value;
    }
    return this;
  }
  
  /**
   * The three lists share one pattern. Each starts as the immutable empty list, becomes an
   * ArrayList on its first add, and is returned live by its getter. Calling add on getItemsList of
   * a fresh record would therefore throw UnsupportedOperationException.
   */
  private List<ComplaintItem> items =
    java.util.Collections.emptyList();
  
  public List<ComplaintItem> getItemsList() {
    return items;
  }
  
  public RecordMessage2 addItems(
      final ComplaintItem value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (items.isEmpty()) {
      items = new java.util.ArrayList<ComplaintItem>();
    }
    items.add(value);
    return this;
  }
  
  private List<InfoIntItem> links =
    java.util.Collections.emptyList();
  
  public List<InfoIntItem> getLinksList() {
    return links;
  }
  
  public RecordMessage2 addLinks(
      final InfoIntItem value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (links.isEmpty()) {
      links = new java.util.ArrayList<InfoIntItem>();
    }
    links.add(value);
    return this;
  }
  
  private List<SignFormView> tags =
    java.util.Collections.emptyList();
  
  public List<SignFormView> getTagsList() {
    return tags;
  }
  
  public RecordMessage2 addTags(
      final SignFormView value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (tags.isEmpty()) {
      tags = new java.util.ArrayList<SignFormView>();
    }
    tags.add(value);
    return this;
  }
  
  /**
   * revision and the other int fields after the lists use the same flag-then-value pattern, so
   * setRevision(0) still makes field 14 appear in a(output) and h().
   */
  private boolean hasRevision;
  private int revision = 0;
  
  public int getRevision() {
    return revision;
  }
  
  public boolean hasRevision() {
    return hasRevision;
  }
  
  public RecordMessage2 setRevision(final int value) {
    hasRevision = true;
    revision = value;
    return this;
  }
  
  private boolean hasLabel;
  private String label = "";
  
  public String getLabel() {
    return label;
  }
  
  public boolean hasLabel() {
    return hasLabel;
  }
  
  public RecordMessage2 setLabel(final String value) {
    ErrorReporter.getInstance().reportIfNull((Object) value);
    if (value != null) {
      hasLabel = true;
      label = value;
    }
    return this;
  }
  
  private boolean hasSource;
  private String source = "";
  
  public String getSource() {
    return source;
  }
  
  public boolean hasSource() {
    return hasSource;
  }
  
  public RecordMessage2 setSource(final String value) {
    ErrorReporter.getInstance().reportIfNull((Object) value);
    if (value != null) {
      hasSource = true;
      source = value;
    }
    return this;
  }
  
  private boolean hasCount;
  private int count = 0;
  
  public int getCount() {
    return count;
  }
  
  public boolean hasCount() {
    return hasCount;
  }
  
  public RecordMessage2 setCount(final int value) {
    hasCount = true;
    count = value;
    return this;
  }
  
  private boolean hasOffset;
  private int offset = 0;
  
  public int getOffset() {
    return offset;
  }
  
  public boolean hasOffset() {
    return hasOffset;
  }
  
  public RecordMessage2 setOffset(final int value) {
    hasOffset = true;
    offset = value;
    return this;
  }
  
  /**
   * Fields go out in ascending field number, and each list element gets its own output.a call at
   * field 11, 12 or 13. h() must visit exactly the same fields so that g() agrees with this
   * method.
   */
  @Override
  public void a(final al.c_2 output) throws IOException {
    if (hasHeader()) {
      output.a(1, getHeader());
    }
    if (hasTitle()) {
      output.a(2, getTitle());
    }
    if (hasPriority()) {
      output.b(3, getPriority());
    }
    if (hasSubtitle()) {
      output.a(6, getSubtitle());
    }
    if (hasLevel()) {
      output.b(7, getLevel());
    }
    if (hasStatus()) {
      output.b(8, getStatus());
    }
    if (hasDescription()) {
      output.a(9, getDescription());
    }
    if (hasNote()) {
      output.a(10, getNote());
    }
    for (final ComplaintItem element : getItemsList()) {
      output.a(11, element);
    }
    for (final InfoIntItem element : getLinksList()) {
      output.a(12, element);
    }
    for (final SignFormView element : getTagsList()) {
      output.a(13, element);
    }
    if (hasRevision()) {
      output.b(14, getRevision());
    }
    if (hasLabel()) {
      output.a(15, getLabel());
    }
    if (hasSource()) {
      output.a(16, getSource());
    }
    if (hasCount()) {
      output.b(17, getCount());
    }
    if (hasOffset()) {
      output.b(18, getOffset());
    }
  }
  
  /**
   * A value of -1 marks the size as not yet computed. h() overwrites it on every call, and g()
   * reuses whatever was stored last, even after later setter or add calls.
   */
  private int memoizedSize = -1;
  
  @Override
  public int g() {
    if (memoizedSize < 0) { 
      h(); 
    }
    return memoizedSize;
  }
  
  @Override
  public int h() {
    int size = 0;
    if (hasHeader()) {
      size += al.c_2.b(1, getHeader());
    }
    if (hasTitle()) {
      size += al.c_2.b(2, getTitle());
    }
    if (hasPriority()) {
      size += al.c_2.e(3, getPriority());
    }
    if (hasSubtitle()) {
      size += al.c_2.b(6, getSubtitle());
    }
    if (hasLevel()) {
      size += al.c_2.e(7, getLevel());
    }
    if (hasStatus()) {
      size += al.c_2.e(8, getStatus());
    }
    if (hasDescription()) {
      size += al.c_2.b(9, getDescription());
    }
    if (hasNote()) {
      size += al.c_2.b(10, getNote());
    }
    // Each element is sized by a separate al.c_2.b call with its field number, mirroring the one
    // output.a call per element in a(output). For example, three items mean three al.c_2.b(11,
    // element) terms.
    for (final ComplaintItem element : getItemsList()) {
      size += al.c_2.b(11, element);
    }
    for (final InfoIntItem element : getLinksList()) {
      size += al.c_2.b(12, element);
    }
    for (final SignFormView element : getTagsList()) {
      size += al.c_2.b(13, element);
    }
    if (hasRevision()) {
      size += al.c_2.e(14, getRevision());
    }
    if (hasLabel()) {
      size += al.c_2.b(15, getLabel());
    }
    if (hasSource()) {
      size += al.c_2.b(16, getSource());
    }
    if (hasCount()) {
      size += al.c_2.e(17, getCount());
    }
    if (hasOffset()) {
      size += al.c_2.e(18, getOffset());
    }
    memoizedSize = size;
    return size;
  }
  
  public RecordMessage2 mergeFrom(
      final al.b_2 input) {
    for (;;) {
      final int tag = input.a();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A new DeviceInfo is filled through
        // input.a and replaces any earlier header.
        case 10: {
          final DeviceInfo subBuilder_ = new DeviceInfo();
          input.a(subBuilder_);
          setHeader(subBuilder_);
          break;
        }
        case 18: {
          setTitle(input.e());
          break;
        }
        // Int fields use wire type 0, so field 3 gives 3 << 3 = 24. Likewise, fields 7, 8, 14, 17
        // and 18 give 56, 64, 112, 136 and 144 below.
        case 24: {
          setPriority(input.g());
          break;
        }
        // A string at field 6 is 6 << 3 | 2 = 50. The string tags continue with 74, 82, 122 and
        // 130 for fields 9, 10, 15 and 16.
        case 50: {
          setSubtitle(input.e());
          break;
        }
        case 56: {
          setLevel(input.g());
          break;
        }
        case 64: {
          setStatus(input.g());
          break;
        }
        case 74: {
          setDescription(input.e());
          break;
        }
        case 82: {
          setNote(input.e());
          break;
        }
        // Tags 90, 98 and 106 are fields 11, 12 and 13 with wire type 2. Each fills a new element
        // and appends it, so merging the same bytes twice doubles these lists while singular
        // fields simply take the later value.
        case 90: {
          final ComplaintItem subBuilder_ = new ComplaintItem();
          input.a(subBuilder_);
          addItems(subBuilder_);
          break;
        }
        case 98: {
          final InfoIntItem subBuilder_ = new InfoIntItem();
          input.a(subBuilder_);
          addLinks(subBuilder_);
          break;
        }
        case 106: {
          final SignFormView subBuilder_ = new SignFormView();
          input.a(subBuilder_);
          addTags(subBuilder_);
          break;
        }
        case 112: {
          setRevision(input.g());
          break;
        }
        case 122: {
          setLabel(input.e());
          break;
        }
        case 130: {
          setSource(input.e());
          break;
        }
        case 136: {
          setCount(input.g());
          break;
        }
        case 144: {
          setOffset(input.g());
          break;
        }
        // Any other tag goes to the inherited a(input, tag). A false result ends the loop and
        // returns the record with whatever fields were filled so far.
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
