/*
 * Declares sequential reads with no field argument. hasMore reports whether input remains, finish
 * ends the read, and descriptor-based calls switch to nested or field readers.
 */
package codec;

import schema.Schema;

import extension.ExtensionRegistry;

import descriptor.FieldDescriptor;

public interface ScalarReader {

  FieldReader getFieldReader(FieldDescriptor fieldDescriptor);

  boolean readBoolean();

  byte readByte();

  short readShort();

  char readChar();

  int readInt();

  float readFloat();

  long readLong();

  double readDouble();

  String readString();

  Object readObject(ExtensionRegistry extensionRegistry);

  int readEnumOrdinal(FieldDescriptor fieldDescriptor);

  void finish();

  ScalarReader getNestedReader(FieldDescriptor fieldDescriptor);

  boolean hasMore();

  Schema getSchema();

}
