/*
 * Declares random-access reads of typed values, each keyed by a FieldDescriptor or MessageInfo
 * plus an int. Message and group reads also take an extension key or registry and an existing
 * object. readNested returns a ScalarReader, whose getFieldReader leads back to a FieldReader, so
 * the two interfaces hand off to each other.
 */
package codec;

import message.MessageInfo;

import schema.Schema;

import extension.ExtensionKey;
import extension.ExtensionRegistry;

import descriptor.FieldDescriptor;

public interface FieldReader {

  int sizeOf(FieldDescriptor fieldDescriptor);

  int readInt(FieldDescriptor fieldDescriptor, int i);

  long readLong(FieldDescriptor fieldDescriptor, int i);

  float readFloat(FieldDescriptor fieldDescriptor, int i);

  double readDouble(MessageInfo messageInfo, int i);

  short readShort(MessageInfo messageInfo, int i);

  byte readByte(MessageInfo messageInfo, int i);

  char readChar(MessageInfo messageInfo, int i);

  boolean readBoolean(FieldDescriptor fieldDescriptor, int i);

  String readString(FieldDescriptor fieldDescriptor, int i);

  Object readMessage(FieldDescriptor fieldDescriptor, int i, ExtensionKey extensionKey, Object obj);

  Object readGroup(FieldDescriptor fieldDescriptor, int i, ExtensionRegistry extensionRegistry, Object obj);

  void clearMessage(FieldDescriptor fieldDescriptor);

  void makeImmutable();

  ScalarReader readNested(MessageInfo messageInfo, int i);

  Schema getSchema();
}
