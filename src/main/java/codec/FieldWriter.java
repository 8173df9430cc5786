/*
 * Write-side counterpart of FieldReader, taking a FieldDescriptor or MessageInfo plus an int.
 * mutableField returns a ValueWriter, and ValueWriter.fieldWriter returns a FieldWriter. Argument
 * order varies: writeString and writeEnum take the int first and the descriptor last.
 */
package codec;

import message.MessageInfo;

import extension.ExtensionKey;

import descriptor.FieldDescriptor;

public interface FieldWriter {
    void writeShort(MessageInfo info, int array, short value);

    void writeByte(MessageInfo info, int array, byte value);

    void writeChar(MessageInfo info, int array, char value);

    void writeDouble(MessageInfo info, int array, double value);

    void writeString(int array, String value, FieldDescriptor info);

    void writeMessage(FieldDescriptor info, int array, ExtensionKey extensionKey, Object value);

    void writeGroup(FieldDescriptor info, int array, ExtensionKey extensionKey, Object value);

    boolean hasField(FieldDescriptor info);

    void writeEnum(int array, int value, FieldDescriptor info);

    void writeLong(FieldDescriptor info, int array, long value);

    void writeFloat(FieldDescriptor info, int array, float value);

    void writeBoolean(FieldDescriptor info, int array, boolean value);

    void clearField(FieldDescriptor info);

    ValueWriter mutableField(MessageInfo info, int array);
}
