/*
 * Shows one media item passed as args_item: videos get a play button that hands the uri to an
 * external viewer, and the image is loaded into a zoomable ImageViewTouch. onViewCreated reads the
 * image bounds and EXIF orientation and swaps width and height for sideways images. It then
 * derives a target size from the display and passes it to the configured image engine, cropped for
 * GIFs and fitted otherwise. The host must implement ClickListener, which is held from attach
 * until detach.
 */
package ui.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.callback.ClickListener;
import app.media.MediaFileUtils;

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R;

import entity.MediaItem;
import selection.MediaConfig;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;

public class PreviewFragment extends Fragment
{
   public ClickListener listener;

   @Override
   public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
   {
      return inflater.inflate( R.layout.matisse_fragment_preview_item, container, false );
   }

   @Override
   public void onViewCreated( View view, Bundle savedInstanceState )
   {
      super.onViewCreated( view, savedInstanceState );
      MediaItem item = getArguments().getParcelable( "args_item" );
      // Without an item the view stays as inflated, with no listener set and no image loaded.
      if ( item == null )
      {
         return;
      }

      View videoPlayButton = view.findViewById( R.id.video_play_button );
      if ( item.isVideo() )
      {
         videoPlayButton.setVisibility( View.VISIBLE );
         videoPlayButton.setOnClickListener( new View.OnClickListener()
         {
            @Override
            public void onClick( View v )
            {
               Intent intent = new Intent( Intent.ACTION_VIEW );
               intent.setDataAndType( item.uri, "video/*" );
               try
               {
                  startActivity( intent );
               }
               catch ( ActivityNotFoundException e )
               {
                  Toast.makeText( getContext(), R.string.error_no_video_activity, Toast.LENGTH_SHORT ).show();
               }
            }
         } );
      }
      else
      {
         videoPlayButton.setVisibility( View.GONE );
      }

      ImageViewTouch image = (ImageViewTouch) view.findViewById( R.id.image_view );
      image.setDisplayType( ImageViewTouchBase.DisplayType.FIT_TO_SCREEN );
      image.setSingleTapListener( new ImageViewTouch.OnImageViewTouchSingleTapListener()
      {
         @Override
         public void onSingleTapConfirmed()
         {
         }
      } );

      
      
      Uri uri = item.uri;
      
      
      Activity lifecycleActivity = getActivity( );
      
      int              average    = MediaFileUtils.DEFAULT_VALUE;
      ContentResolver resolver = lifecycleActivity.getContentResolver();
      Point            point      = null;
      InputStream      stream     = null;

      // read only the image bounds
      try
      {

         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
         stream = resolver.openInputStream(uri);

         BitmapFactory.decodeStream(stream, null, options);

         point = new Point(options.outWidth, options.outHeight);

      }
      catch( FileNotFoundException e )
      {
         // An unreadable uri yields 0x0, which later selects the fixed fallback size.
         point = new Point(0,0);
      }
      finally
      {
         if (stream != null)
         {
            try
            {
               stream.close();
            }
            catch( IOException e )
            {
               e.printStackTrace();
            }
         }
      }

      int width = point.x;
      int height = point.y;

      int rotate = 0;


      try
      {

         String filename = MediaFileUtils.getDataPath( resolver, uri );

         // A null path throws NullPointerException, which is caught below along with IOException,
         // so images without a file path keep rotate at 0.
         Objects.requireNonNull(filename, "filename should not be null");

         ExifInterface exif = new ExifInterface(filename);

         // The default -1 is returned when the tag is missing, which leaves rotate at 0.
         int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

         // rotated by 90 or 270 degrees
         if( exifOrientation == 6 || exifOrientation == 8){
            rotate = 1;
         }

      }
      catch( IOException | NullPointerException ex )
      {
         Log.e( "f", "could not read exif info of the image: " + uri );
      }

      // For sideways images the stored bounds are swapped so that width and height match the
      // upright view.
      if ( rotate != 0 )
      {
         width = point.y;
         height = point.x;

      }

      Point imgSize;

      // A zero height means the bounds could not be read, so 1600x1600 is used instead of dividing
      // by zero.
      if( height == 0 )
      {
         imgSize = new Point( 1600, 1600 );
      }
      else
      {
         DisplayMetrics dm = new DisplayMetrics();
         lifecycleActivity.getWindowManager( ).getDefaultDisplay( ).getMetrics( dm );
         float displayWidth  = dm.widthPixels;
         float displayHeight = dm.heightPixels;

         float widthRatio  = displayWidth  / width;
         float heightRatio = displayHeight / height;

         // Each side is multiplied by its own ratio, so the target comes out at about the display
         // size: a 4000x3000 image on a 1080x1920 display gives about 1080x1920.
         if( widthRatio > heightRatio )
         {
            imgSize = new Point( (int)(width * widthRatio), (int) (height * heightRatio) );
         }
         else
         {
            imgSize = new Point( (int)(width * widthRatio), (int) (height * heightRatio) );
         }

      }

      if ( item.isGif() ) {
         MediaConfig.MediaConfigDefaults.INSTANCE.imageEngine.loadCropped( getContext( ), imgSize.x, imgSize.y, image, item.uri );
      } else {
         MediaConfig.MediaConfigDefaults.INSTANCE.imageEngine.loadFitted( getContext( ), imgSize.x, imgSize.y, image, item.uri );
      }

   }

   @Override
   public void onAttach( Context context )
   {
      super.onAttach( context );
      // A host that does not implement ClickListener fails at attach time.
      if ( context instanceof ClickListener )
      {
         this.listener = (ClickListener) context;
      }
      else
      {
         throw new RuntimeException( context.toString()
               + " must implement OnFragmentInteractionListener" );
      }
   }

   @Override
   public void onDetach()
   {
      super.onDetach();
      // Clearing the reference stops the detached fragment from holding on to the host activity.
      listener = null;
   }
}
