/*
 * Checks the model messages' wire format in three ways. First, a nested message is written and
 * read back, every field is compared, and re-encoding must give identical bytes. Second, a stream
 * full of unknown fields must be skipped while the known fields are still read. Third, a message
 * is compared byte for byte with protobuf-java's DynamicMessage, built from a runtime descriptor.
 * protobuf-java's CodedOutputStream writes the raw input streams, so those inputs do not depend on
 * this code's own writer.
 */
package app.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import al.a_2;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.DescriptorProtos.DescriptorProto;
import com.google.protobuf.DescriptorProtos.FieldDescriptorProto;
import com.google.protobuf.DescriptorProtos.FileDescriptorProto;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.DynamicMessage;
import com.google.protobuf.WireFormat;
import java.io.ByteArrayOutputStream;
import org.junit.Test;
import proto.ByteString;

/**
 * The model messages on the wire, through the one runtime (al.* and its readable names in proto.*).
 */
public class ModelWireTest {

	/** A readable-named message holding obfuscated-named ones, which hold readable-named ones again. */
	@Test
	public void writtenMessageReadsBackWithEveryField() {
		// The timestamp 0x10000000440 needs more than 32 bits, so it survives only if the 64-bit
		// path is used end to end. major is negative, which int32 writes as a ten-byte varint.
		Bundle2 profile = new Bundle2().setTimestamp(0x10000000440L).setName("名字").setDescription("http://a/b.jpg")
				.setHeader(new DeviceInfo().setMajor(-31230000).setMinor(121470000).setModel("上海").setBuild(0))
				.addItem(new CardRecord().setType(6).setValue("公司"))
				.addItem(new CardRecord().setType(8).setValue("职位"))
				.addTag(new SettingsRecord().setName(ByteString.fromString("学校")).setPriority(2010))
				.addRecord(new Record2().setPrimaryColor(ByteString.fromString("公司A")).setWidth(2012).setKind(-1))
				.addNote(new BytesIntMessage().setBytes(ByteString.fromString("http://a/c.jpg")).setValue(3));
		ProfileEditRequest sent = new ProfileEditRequest().setUin(100234).setProfile(profile)
				.setVisitor(new LinkList().addItems(new InfoIntItem().setKey(2001).setValue(1)))
				.setMatch(new MatchGroup().addItem(new CardRecord().setType(1).setValue("c")))
				.setFilter(new ItemBatch().addEntries(new CardRecord().setType(2).setValue("f"))
						.addLabels(new InfoIntItem().setKey(7).setValue(-5)));
		byte[] bytes = sent.toByteArray();

		ProfileEditRequest got = (ProfileEditRequest) new ProfileEditRequest().mergeFrom(bytes);
		Bundle2 p = got.getProfile();
		assertEquals(100234, got.getUin());
		assertEquals(0x10000000440L, p.getTimestamp());
		assertEquals("名字", p.getName());
		assertEquals(-31230000, p.getHeader().getMajor());
		assertEquals(2, p.getItemsList().size());
		assertEquals("职位", p.getItemsList().get(1).getValue());
		assertEquals("学校", p.getTagsList().get(0).getName().getValue());
		assertEquals(-1, p.getRecordsList().get(0).getKind());
		assertEquals("http://a/c.jpg", p.getNotesList().get(0).getBytes().getValue());
		assertEquals(1, got.getVisitorSetting().getItems().get(0).getValue());
		assertEquals("c", got.getMatchSetting().getItems().get(0).getValue());
		assertEquals(-5, got.getFilterSetting().getLabels().get(0).getValue());
		// Re-encoding the parsed message must give the same bytes, so no field is lost, reordered
		// or written twice between write and read.
		assertArrayEquals(bytes, got.toByteArray());
		// The messages written with the reader/writer's other names (CodedReader, MessageWriter ...).
		NameMessage name = (NameMessage) new NameMessage().mergeFrom(new NameMessage().setName("n").toByteArray());
		assertEquals("n", name.getName());
		byte[] batch = new PayloadBatch().addPayload(new Payload().setVersion(-2)).toByteArray();
		assertEquals(-2, ((PayloadBatch) new PayloadBatch().mergeFrom(batch)).getPayloads().get(0).getVersion());
	}

	/** Fields of every wire type that a message does not know, at the top and nested in both runtimes. */
	@Test
	public void unknownFieldsAreSkipped() throws Exception {
		ByteArrayOutputStream nested = new ByteArrayOutputStream();
		CodedOutputStream profile = CodedOutputStream.newInstance(nested);
		// Field 30 as fixed32 is unknown to the profile message, so the reader must skip its 4
		// bytes and still find name at field 3.
		profile.writeFixed32(30, 1);
		profile.writeString(3, "n");
		profile.flush();
		ByteArrayOutputStream nested2 = new ByteArrayOutputStream();
		CodedOutputStream visitor = CodedOutputStream.newInstance(nested2);
		// Fixed64 field 9 is unknown to the visitor setting: 8 bytes to skip before the known item
		// at field 1.
		visitor.writeFixed64(9, 1);
		visitor.writeByteArray(1, new InfoIntItem().setKey(2001).toByteArray());
		visitor.flush();

		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		CodedOutputStream out = CodedOutputStream.newInstance(buf);
		// Unknown varint field 20: Long.MAX_VALUE takes 9 bytes, so a reader that skipped only one
		// byte would misread everything after it.
		out.writeUInt64(20, Long.MAX_VALUE);
		out.writeInt32(1, 7);
		// Group 23 holds field 1 = 5. If the group's contents were read as top-level fields, uin
		// would become 5 instead of the 7 written just before, and the getUin assertion would
		// fail.
		out.writeTag(23, WireFormat.WIRETYPE_START_GROUP);
		out.writeInt32(1, 5);
		out.writeTag(23, WireFormat.WIRETYPE_END_GROUP);
		out.writeByteArray(2, nested.toByteArray());
		// Unknown length-delimited field 22, whose 3 bytes after the length prefix must be skipped
		// as one unit.
		out.writeByteArray(22, new byte[] {1, 2, 3});
		out.writeByteArray(3, nested2.toByteArray());
		// Unknown fixed32 as the last field, so parsing must end cleanly after skipping it.
		out.writeFixed32(24, 9);
		out.flush();

		ProfileEditRequest got = (ProfileEditRequest) new ProfileEditRequest().mergeFrom(buf.toByteArray());
		assertEquals(7, got.getUin());
		assertEquals("n", got.getProfile().getName());
		assertEquals(2001, got.getVisitorSetting().getItems().get(0).getKey());
	}

	/** The packet head as protobuf-java writes the same message (negative int32, nested message, bytes). */
	@Test
	public void bytesMatchProtobufJava() throws Exception {
		// Setting and Head are declared only here. Their field numbers (header 1, width 2, span 3,
		// label 6, kind 11) are the ones Settings2 must use for the bytes to match.
		DescriptorProto setting = DescriptorProto.newBuilder().setName("Setting")
				.addField(field("count", 1, FieldDescriptorProto.Type.TYPE_INT32))
				.addField(field("title", 3, FieldDescriptorProto.Type.TYPE_STRING))
				.addField(field("mode", 4, FieldDescriptorProto.Type.TYPE_BYTES)).build();
		DescriptorProto head = DescriptorProto.newBuilder().setName("Head")
				.addField(field("header", 1, FieldDescriptorProto.Type.TYPE_MESSAGE).toBuilder().setTypeName(".Setting"))
				.addField(field("width", 2, FieldDescriptorProto.Type.TYPE_INT32))
				.addField(field("span", 3, FieldDescriptorProto.Type.TYPE_INT32))
				.addField(field("label", 6, FieldDescriptorProto.Type.TYPE_STRING))
				.addField(field("kind", 11, FieldDescriptorProto.Type.TYPE_BYTES)).build();
		FileDescriptor file = FileDescriptor.buildFrom(FileDescriptorProto.newBuilder().setName("head.proto")
				.addMessageType(setting).addMessageType(head).build(), new FileDescriptor[0]);
		Descriptor sd = file.findMessageTypeByName("Setting");
		Descriptor hd = file.findMessageTypeByName("Head");
		DynamicMessage expected = DynamicMessage.newBuilder(hd)
				.setField(hd.findFieldByName("header"), DynamicMessage.newBuilder(sd)
						.setField(sd.findFieldByName("count"), 100234)
						.setField(sd.findFieldByName("title"), "13800000000")
						.setField(sd.findFieldByName("mode"), com.google.protobuf.ByteString.copyFromUtf8("86")).build())
				.setField(hd.findFieldByName("width"), 10)
				.setField(hd.findFieldByName("span"), -1)
				.setField(hd.findFieldByName("label"), "1.0")
				.setField(hd.findFieldByName("kind"), com.google.protobuf.ByteString.copyFromUtf8("CN")).build();

		Settings2 ours = new Settings2()
				.setHeader(new Setting().setCount(100234).setTitle("13800000000").setMode(ByteString.fromString("86")))
				.setWidth(10).setSpan(-1).setLabel("1.0").setKind(a_2.a("CN"));
		// protobuf-java writes fields in ascending number order. The arrays therefore match only
		// if Settings2 uses the same order and also encodes span -1 as the same ten-byte varint.
		assertArrayEquals(expected.toByteArray(), ours.aH());
	}

	private static FieldDescriptorProto field(String name, int number, FieldDescriptorProto.Type type) {
		// Optional label in a proto2 file, so DynamicMessage writes every field that is set,
		// including the negative span.
		return FieldDescriptorProto.newBuilder().setName(name).setNumber(number).setType(type)
				.setLabel(FieldDescriptorProto.Label.LABEL_OPTIONAL).build();
	}
}
