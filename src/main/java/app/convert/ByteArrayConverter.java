/*
 * Converts a byte array model into a ByteBuffer that wraps the same array, so later writes to the
 * array show through the buffer.
 */
package app.convert;

import java.nio.ByteBuffer;

import coil.request.Options;

public final class ByteArrayConverter implements ModelConverter {
  @Override
  public Object convert(final Object input, Options loadContext) {
    return this.toByteBuffer((byte[]) input, loadContext);
  }

  public ByteBuffer toByteBuffer(final byte[] input, Options loadContext) {
    return ByteBuffer.wrap(input);
  }
}
