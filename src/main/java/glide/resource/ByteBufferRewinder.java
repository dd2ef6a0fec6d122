package glide.resource;

import com.bumptech.glide.load.data.e;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder 
      implements e
   {
   
   private final ByteBuffer buffer;
   
   public
   ByteBufferRewinder(ByteBuffer buffer)
      {
      this.buffer = buffer;
      }

   /**
    * Each call rewinds to position 0 and returns the same buffer, so every reader starts at the
    * first byte. The cast binds to Buffer.position(int), which exists on all runtimes.
    */
   @Override
   public
   ByteBuffer a()
      {
      ((Buffer) buffer).position(0);
      return buffer;
      }

   @Override
   public
   void b() 
      {
      }

   public static
   class Factory 
            implements e.a_2
      {
      
      @Override
      public
      Class<ByteBuffer> a()
         {
         return ByteBuffer.class;
         }

      @Override
      public 
      e b(Object data)
         {
         return create((ByteBuffer) data);
         }

      /**
       * Wraps the given buffer itself; no copy is made.
       */
      public e create(ByteBuffer data)
         {
         return new ByteBufferRewinder(data);
         }
      }
   }
