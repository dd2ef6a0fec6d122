/*
 * Wraps a non-null byte array as a Glide Resource whose reported size is the array length.
 */
package glide.resource;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource 
         implements Resource<byte[]>
  {
   
   private final byte[] bytes;
   
   public 
   ByteArrayResource(byte[] bytes) 
      {
      this.bytes = Preconditions.checkNotNull(bytes);
      }

   @Override
   public 
   Class<byte[]> getResourceClass()
      {
      return byte[].class;
      }

   @Override
   public 
   byte[] get()
      {
      return bytes;
      }

   @Override
   public 
   int getSize()
      {
      return bytes.length;
      }

   /**
    * There is nothing to release here; the array is simply left for garbage collection.
    */
   @Override
   public 
   void recycle() 
      {
      }
   }
