/*
 * Decodes an APNG file into a list of composited frame bitmaps with per-frame and total durations,
 * optionally scaled to thumbnail size, and keeps scaled results in a shared LRU cache keyed by
 * file path and bounded by bytes. The static initializer derives the thumbnail width from the
 * screen width and the cache size from free memory, so AppHolder.context and
 * ToolScreenLog.instance must be ready before the class is first touched. decodeAllFrames reads
 * each frame chunk with readFully, decodes it and blends it through an ApngBlender, then either
 * hands the result to scaleBitmap or keeps it at full size.
 */
package apng.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.util.LruCache;

import app.export.ToolScreenLog;

import editor.timeline.AppHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import apng.ApngBlender;
import apng.ApngException;
import apng.ApngFrameChunk;
import apng.ApngHeader;
import apng.ApngParser;

import apng.ApngFrame;

public class ApngDecoder {

    /**
     * Shared by all callers; decodeAllFrames only puts scaled lists here, and the cached list is
     * the same object it returns.
     */
    public static final LruCache<String, ArrayList<ApngFrame>> frameCache;

    /**
     * Thumbnail edge in pixels: one tenth of the screen width clamped to 40..100, so 1080 gives
     * 100, 720 gives 72 and 300 gives 40.
     */
    public static final float thumbWidth;

    static {

        Context context = AppHolder.context;

        // A null instance throws inside the static initializer, so the class fails to load.
        Objects.requireNonNull( ToolScreenLog.instance );

        int loadedCount = ToolScreenLog.screenWidth;

        thumbWidth = Math.max( 40, Math.min( 100, loadedCount / 10 ) );

        ActivityManager am = (ActivityManager) context.getSystemService( Context.ACTIVITY_SERVICE );
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo( );
        am.getMemoryInfo( memoryInfo );

        long availableMem  = memoryInfo.availMem;
        // An eighth of available memory clamped to 20..80 MiB: 400 MiB free gives 50 MiB, and 1
        // GiB free gives 80 MiB.
        int cacheSize = (int) Math.max( 20 << 20, Math.min( 80 << 20, availableMem / 8 ) );

        frameCache = new LruCache<String, ArrayList<ApngFrame>>( cacheSize ) {
            // cacheSize is in bytes, so an entry counts the bytes of its frames.
            @Override
            protected int sizeOf( String key, ArrayList<ApngFrame> frames ) {
                int size = 0;
                for ( ApngFrame f : frames ) {
                    size += f.bitmap.getRowBytes( ) * f.bitmap.getHeight( );
                }
                return size;
            }
        };

    }


    /**
     * Returns the frames in chunk order. A chunk that comes back null makes the method return
     * null. Any caught error is logged and returns the frames decoded so far, with totalDuration
     * left unset and nothing cached. Frames whose bitmap ends up null are skipped and add nothing
     * to the total.
     */
    public static ArrayList<ApngFrame> decodeAllFrames( String apngPath, boolean scaled )
    {

        ArrayList<ApngFrame> apngFrames = new ArrayList<>( );

        int totalDuration = 0;

        try
        {

            ApngParser  apngParser = new ApngParser( apngPath );
            ApngHeader  apngHeader = apngParser.readHeader( );
            Bitmap      frame      = null;
            Bitmap      scaled_frame;
            byte[]      available_bytes;
            ApngBlender blender    = null;

            // total duration
            for ( int i = 0; i < apngHeader.frameCount; i++ )
            {
               ApngFrameChunk apngFrameChunk = apngParser.nextChunk( );

               if ( apngFrameChunk == null )
                  return null;

                  /* decode available data */
               available_bytes = readFully( apngFrameChunk.data );
               if ( available_bytes != null )
               {
                  frame = BitmapFactory.decodeByteArray( available_bytes, 0, available_bytes.length );

                  // The blender is created once, sized by the first decoded chunk's width and
                  // height, and that same instance blends every later chunk.
                  if ( blender == null )
                  {
                     blender = new ApngBlender( );
                     blender.init( apngFrameChunk.width, apngFrameChunk.height );
                  }

                  scaled_frame = blender.blend( apngFrameChunk, frame );

                  // The decoded chunk bitmap is not used after blend, so it is recycled right
                  // away.
                  if ( frame != null && !frame.isRecycled( ) )
                  {
                     frame.recycle( );
                  }

                  if( scaled )
                  {
                     scaled_frame = scaleBitmap( scaled_frame );
                  }
                  else if( !scaled_frame.isRecycled( ) )
                  {
                     scaled_frame = Bitmap.createBitmap( scaled_frame );
                  }
                  else
                  {
                     scaled_frame = null;
                  }

                  if( scaled_frame != null )
                  {
                     // Delay converted to ms with integer division: 1/10 gives 100, 1/3 gives 333.
                     // ApngParser already reads delayDen 0 as 100.
                     int duration_ms = ( apngFrameChunk.delayNum * 1000 / apngFrameChunk.delayDen );
                     totalDuration += duration_ms;
                     ApngFrame f = new ApngFrame( scaled_frame, duration_ms );
                     f.frameCount = apngHeader.frameCount;
                     apngFrames.add( f );
                  }

               }

            }

            int total = apngFrames.size( );

            // The sum is only known after the loop, so every kept frame gets the same
            // totalDuration; for example, three 100 ms frames each store 300.
            for( int i = 0; i < total; i++ )
            {
               apngFrames.get(i).totalDuration = totalDuration;
            }


            if( scaled )
            {
               // Unscaled lists are not cached, and a later put for the same path replaces the
               // earlier list.
               frameCache.put(apngPath, apngFrames);
            }

            return apngFrames;
         }
         catch( IOException e )
         {

            e.printStackTrace( );

            Log.e("ApngdroidInterfaceUtil", "decodeApngAllBitmaps path = " + apngPath + " " + e.getLocalizedMessage() );

         }
         catch( ApngException e )
         {
            e.printStackTrace( );

            Log.e("ApngdroidInterfaceUtil", "decodeApngAllBitmaps path = " + apngPath + " " + e.getLocalizedMessage() );
         }
         catch( OutOfMemoryError e )
         {
            e.printStackTrace( );

            Log.e( "ApngdroidInterfaceUtil", "decodeApngAllBitmaps path = " + apngPath + ", OutOfMemoryError" );
         }
         catch( Throwable e )
         {
            e.printStackTrace( );

            Log.e("ApngdroidInterfaceUtil", "decodeApngAllBitmaps path = " + apngPath + " " + e.getLocalizedMessage() );
         }

      return apngFrames;
   }

   
   /**
    * Returns null for a recycled source, and an unscaled bitmap when the source is narrower than
    * thumbWidth. Otherwise both axes are scaled by thumbWidth over the source height, so the
    * result is thumbWidth tall: with thumbWidth 100, a 400x200 source becomes 200x100, with
    * filtering on.
    */
   public static Bitmap scaleBitmap( Bitmap src )
   {
      
      if( src.isRecycled( ) )
         return null;
      
      float thumb_width_f = thumbWidth;

      if ( src.getWidth( ) < thumb_width_f )
      {
         return Bitmap.createBitmap( src );
      }

      float scale = thumb_width_f / src.getHeight( );
      
      Matrix switch_retained = new Matrix();
      
      switch_retained.setScale( scale, scale );
      
      return Bitmap.createBitmap( src, 0, 0, src.getWidth(), src.getHeight(), switch_retained, true );
   }
   
   /**
    * Reads the stream to its end into memory and closes it even when a read throws. Three
    * zero-length reads end the loop early with the bytes gathered so far; the returned array is
    * never null.
    */
   public static byte[] readFully( InputStream inputStream ) throws IOException
   {
      ByteArrayOutputStream baos      = new ByteArrayOutputStream();
      byte[]                buffer    = new byte[1024];
      int                   bytesRead = 0;
      int                   errorcnt  = 0;
      
      try
      {
         while( ( bytesRead = inputStream.read( buffer ) ) != -1 )
         {
            baos.write( buffer, 0, bytesRead );
            
            // give up after the third empty read
            if ( bytesRead == 0 )
            {
               errorcnt++;
            }
            
            if( errorcnt >= 3 )
            {
               break;
            }
         }
      }
      finally
      {
         inputStream.close();
      }
      
      baos.close();
      
      return baos.toByteArray();
      
   }
}
