/*
 * Declares sequential writes of single typed values. setPresent marks a field, nested and
 * nestedWriter open writers for an inner field, and endWrite and reset close or clear the writer.
 */
package codec;

import schema.Schema;

import extension.ExtensionKey;

import descriptor.FieldDescriptor;

public interface ValueWriter {
    void writeObject(ExtensionKey extensionKey, Object value);

    FieldWriter fieldWriter(FieldDescriptor info);

    void writeShort(short value);

    void writeByte(byte value);

    void writeChar(char value);

    void writeDouble(double value);

    void writeInt(int value);

    void writeLong(long value);

    void writeFloat(float value);

    void writeBoolean(boolean value);

    void writeString(String value);

    void endWrite();

    void setPresent(FieldDescriptor info, int array);

    ValueWriter nested(FieldDescriptor info);

    FieldWriter nestedWriter(FieldDescriptor fieldDescriptor);

    void reset();

    Schema getSchema();
}
