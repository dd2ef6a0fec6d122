/*
 * Lets Glide read a ByteBuffer again from its start. rewindAndGet sets the shared buffer's
 * position back to zero and returns the same buffer object, and the nested Factory builds such a
 * rewinder for ByteBuffer data.
 */
package glide.resource;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder 
      implements DataRewinder
   {
   
   private final ByteBuffer buffer;
   
   public
   ByteBufferRewinder(ByteBuffer buffer)
      {
      this.buffer = buffer;
      }

   /**
    * The Buffer cast calls the base-class position method, so the call still links on runtimes
    * whose ByteBuffer has no covariant override.
    */
   @Override
   public
   ByteBuffer rewindAndGet()
      {
      ((Buffer) buffer).position(0);
      return buffer;
      }

   @Override
   public
   void cleanup() 
      {
      }

   public static
   class Factory 
            implements DataRewinder.Factory
      {
      
      @Override
      public
      Class<ByteBuffer> getDataClass()
         {
         return ByteBuffer.class;
         }

      @Override
      public 
      DataRewinder build(Object data)
         {
         return create((ByteBuffer) data);
         }

      public DataRewinder create(ByteBuffer data)
         {
         return new ByteBufferRewinder(data);
         }
      }
   }
