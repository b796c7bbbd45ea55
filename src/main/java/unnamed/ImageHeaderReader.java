/*
 * Checks whether an image exists at an absolute path or an asset path, then classifies it from its
 * leading bytes. A match in isPng gives state 1, a match in isJpeg gives state 2, and anything
 * else leaves state 0. For state 1, the header chunk is parsed for the colour type to set
 * hasAlpha, scanning later chunks for tRNS when needed; state 2 always gives hasAlpha false. Each
 * helper opens its own stream through openStream.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.egret.egretframeworknative.egretjni.FileTool;

public final class ImageHeaderReader
{
  private String path;
  private boolean exists;
  /**
   * 0 until a format check matches; once it is non-zero, isPng and isJpeg answer from it without
   * reading.
   */
  private int state = 0;
  private int colorType;
  public boolean hasAlpha;

  public ImageHeaderReader(String path)
  {
    this.path = path;
    // A missing file skips both checks, leaving state 0 and hasAlpha false.
    this.exists = fileExists();
    if (this.exists)
    {
      if (isPng())
        this.state = 1;
      else if (isJpeg())
        this.state = 2;
    }
    switch (this.state)
    {
    case 1:
      readHeader();
      break;
    case 2:
      this.hasAlpha = false;
      break;
    default:
      break;
    }
  }

  private boolean isPng()
  {
    // Needs at least nine bytes from a single read, and the first eight must equal signature. A
    // shorter read, a null stream or any exception returns false.
    boolean result = true;
    if (this.state != 0)
    {
      if (this.state != 1)
        result = false;
    }
    else
    {
      try
      {
        DataInputStream input = openStream();
        if (input == null)
        {
          result = false;
        }
        else
        {
          byte[] header = new byte[9];
          int count = input.read(header);
          input.close();
          if (count >= 9)
          {
            byte[] signature = { -119, 80, 78, 71, 13, 10, 26, 10 };
            for (int j = 0; j < 8; j++)
            {
              if (header[j] != signature[j])
              {
                return false;
              }
            }
            return result;
          }
          result = false;
        }
      }
      catch (Exception e)
      {
        result = false;
        e.printStackTrace();
      }
    }
    return result;
  }

  private boolean isJpeg()
  {
    // Same pattern with a five-byte read and a two-byte signature.
    boolean result = true;
    if (this.state != 0)
    {
      if (this.state != 2)
        result = false;
    }
    else
    {
      try
      {
        DataInputStream input = openStream();
        if (input == null)
        {
          result = false;
        }
        else
        {
          byte[] header = new byte[5];
          int count = input.read(header);
          input.close();
          if (count >= 5)
          {
            byte[] signature = { -1, -40 };
            for (int j = 0; j < 2; j++)
            {
              if (header[j] != signature[j])
              {
                return false;
              }
            }
            return result;
          }
          result = false;
        }
      }
      catch (Exception e)
      {
        result = false;
        e.printStackTrace();
      }
    }
    return result;
  }

  private boolean fileExists()
  {
    boolean result = true;
    // A leading slash selects the file system; any other path is opened as an Android asset, and
    // an open failure counts as absent.
    if (this.path.startsWith("/"))
    {
      File file = new File(this.path);
      if (!file.isFile() || !file.exists())
        result = false;
    }
    else
    {
      AssetManager assets = FileTool.getAssetManager();
      try
      {
        InputStream stream = assets.open(this.path);
        if (stream != null)
        {
          stream.close();
          return result;
        }
      }
      catch (Exception e)
      {
        return false;
      }
      result = false;
    }
    return result;
  }

  private DataInputStream openStream()
    throws IOException
  {
    DataInputStream input = null;
    InputStream stream;
    // Same path rule as fileExists; the caller must close the returned stream.
    if (this.path.startsWith("/"))
    {
      stream = new FileInputStream(new File(this.path));
    }
    else
    {
      AssetManager assets = FileTool.getAssetManager();
      stream = assets.open(this.path);
    }
    if (stream != null)
      input = new DataInputStream(stream);
    return input;
  }

  private boolean hasTransparencyChunk(DataInputStream input)
    throws IOException
  {
    // Walks chunks from the current position. Each chunk is a four-byte length, a four-byte type,
    // the data and a four-byte CRC, which the two skips pass over. Returns true at the first tRNS
    // chunk, or false when the length or type cannot be read.
    boolean result = false;
    long length;
    do
    {
      length = readChunkLength(input);
      if (length == -1L)
        break;
      byte[] type = new byte[4];
      if (input.read(type) == -1)
        break;
      if (new String(type).equals("tRNS"))
      {
        input.skip(length);
        input.skip(4L);
        result = true;
        break;
      }
      input.skip(length);
      input.skip(4L);
    }
    while (true);
    return result;
  }

  private static long readChunkLength(DataInputStream input)
    throws IOException
  {
    // -1 signals end of stream; the EOFException from readInt is swallowed to produce it.
    long length = -1L;
    try
    {
      length = input.readInt();
    }
    catch (EOFException e)
    {
    }
    return length;
  }

  private void readHeader()
  {
    try (DataInputStream input = openStream())
    {
      if (input != null)
      {
        // signature, IHDR length and type, then width, height and bit depth
        input.skip(8L);
        readChunkLength(input);
        input.skip(4L);
        input.readInt();
        input.readInt();
        input.readByte();
        this.colorType = input.readByte();
        // Skips the three remaining header bytes and the header's CRC, so the stream sits at the
        // next chunk for hasTransparencyChunk.
        input.skip(3L);
        input.skip(4L);
        // Types 4 and 6 set hasAlpha directly. Type 3 sets it only when a tRNS chunk is found, and
        // any other type leaves it false.
        if (this.colorType == 3 ? hasTransparencyChunk(input) : this.colorType == 4 || this.colorType == 6)
          this.hasAlpha = true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
