package unnamed;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.egret.egretframeworknative.egretjni.FileTool;

/**
 * Reads a PNG or JPEG header from a path or an asset to tell whether the image can have alpha.
 */
public final class ImageHeaderReader
{
  private String path;
  private boolean exists;
  /**
   * 0 means unknown or not found, 1 PNG, 2 JPEG.
   */
  private int state = 0;
  private int colorType;
  public boolean hasAlpha;

  public ImageHeaderReader(String paramString)
  {
    this.path = paramString;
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
      // JPEG never carries alpha.
      this.hasAlpha = false;
      break;
    default:
      break;
    }
  }

  /**
   * Once the state is set it is reused; otherwise the first 8 bytes are checked against the PNG
   * signature.
   */
  private boolean isPng()
  {
    boolean bool = true;
    if (this.state != 0)
    {
      if (this.state != 1)
        bool = false;
    }
    else
    {
      try
      {
        DataInputStream localDataInputStream = openStream();
        if (localDataInputStream == null)
        {
          bool = false;
        }
        else
        {
          byte[] arrayOfByte = new byte[9];
          int i = localDataInputStream.read(arrayOfByte);
          localDataInputStream.close();
          // A file shorter than 9 bytes is treated as not PNG.
          if (i >= 9)
          {
            byte[] arrayOfByte2 = new byte[8];
            arrayOfByte2[0] = -119;
            arrayOfByte2[1] = 80;
            arrayOfByte2[2] = 78;
            arrayOfByte2[3] = 71;
            arrayOfByte2[4] = 13;
            arrayOfByte2[5] = 10;
            arrayOfByte2[6] = 26;
            arrayOfByte2[7] = 10;
            for (int j = 0; j < 8; j++)
            {
              if (arrayOfByte[j] != arrayOfByte2[j])
              {
                return false;
              }
            }
            return bool;
          }
          bool = false;
        }
      }
      catch (Exception localException)
      {
        bool = false;
        localException.printStackTrace();
      }
    }
    return bool;
  }

  private boolean isJpeg()
  {
    boolean bool = true;
    if (this.state != 0)
    {
      if (this.state != 2)
        bool = false;
    }
    else
    {
      try
      {
        DataInputStream localDataInputStream = openStream();
        if (localDataInputStream == null)
        {
          bool = false;
        }
        else
        {
          byte[] arrayOfByte = new byte[5];
          int i = localDataInputStream.read(arrayOfByte);
          localDataInputStream.close();
          // At least 5 bytes are needed, though only the first two are compared.
          if (i >= 5)
          {
            byte[] arrayOfByte2 = new byte[2];
            arrayOfByte2[0] = -1;
            arrayOfByte2[1] = -40;
            for (int j = 0; j < 2; j++)
            {
              if (arrayOfByte[j] != arrayOfByte2[j])
              {
                return false;
              }
            }
            return bool;
          }
          bool = false;
        }
      }
      catch (Exception localException)
      {
        bool = false;
        localException.printStackTrace();
      }
    }
    return bool;
  }

  /**
   * A leading "/" means a file system path; otherwise the path is checked by opening it as an
   * asset.
   */
  private boolean fileExists()
  {
    boolean bool1 = true;
    if (this.path.startsWith("/"))
    {
      File localFile = new File(this.path);
      if (!localFile.isFile() || !localFile.exists())
        bool1 = false;
    }
    else
    {
      AssetManager localAssetManager = FileTool.getAssetManager();
      try
      {
        InputStream localInputStream = localAssetManager.open(this.path);
        if (localInputStream != null)
        {
          localInputStream.close();
          return bool1;
        }
      }
      catch (Exception localException)
      {
        return false;
      }
      bool1 = false;
    }
    return bool1;
  }

  private DataInputStream openStream()
    throws IOException
  {
    DataInputStream localDataInputStream = null;
    InputStream localInputStream;
    if (this.path.startsWith("/"))
    {
      localInputStream = new FileInputStream(new File(this.path));
    }
    else
    {
      AssetManager localAssetManager = FileTool.getAssetManager();
      localInputStream = localAssetManager.open(this.path);
    }
    if (localInputStream != null)
      localDataInputStream = new DataInputStream(localInputStream);
    return localDataInputStream;
  }

  /**
   * Walks the chunks after IHDR until tRNS or the end of the stream.
   */
  private boolean hasTransparencyChunk(DataInputStream paramDataInputStream)
    throws IOException
  {
    boolean bool = false;
    long l;
    do
    {
      l = readChunkLength(paramDataInputStream);
      if (l == -1L)
        break;
      byte[] arrayOfByte = new byte[4];
      // A file ending mid-chunk ends the search with no alpha.
      if (paramDataInputStream.read(arrayOfByte) == -1)
        break;
      if (new String(arrayOfByte).equals("tRNS"))
      {
        paramDataInputStream.skip(l);
        paramDataInputStream.skip(4L);
        bool = true;
        break;
      }
      // Skips the chunk data and its 4-byte CRC.
      paramDataInputStream.skip(l);
      paramDataInputStream.skip(4L);
    }
    while (true);
    return bool;
  }

  /**
   * Returns -1 at end of stream. A length with the high bit set comes back negative, because the
   * int is sign-extended.
   */
  private static long readChunkLength(DataInputStream paramDataInputStream)
    throws IOException
  {
    long l = -1L;
    try
    {
      l = 0L | paramDataInputStream.readInt();
    }
    catch (EOFException localEOFException)
    {
    }
    return l;
  }

  private void readHeader()
  {
    try (DataInputStream localDataInputStream = openStream())
    {
      if (localDataInputStream != null)
      {
        // signature, IHDR length and type, then width, height and bit depth
        localDataInputStream.skip(8L);
        readChunkLength(localDataInputStream);
        localDataInputStream.skip(4L);
        localDataInputStream.readInt();
        localDataInputStream.readInt();
        localDataInputStream.readByte();
        this.colorType = localDataInputStream.readByte();
        // Skips the compression, filter and interlace bytes, then the IHDR CRC.
        localDataInputStream.skip(3L);
        localDataInputStream.skip(4L);
        // Palette images (type 3) have alpha only with a tRNS chunk; grey+alpha (4) and RGBA (6)
        // always do.
        if (this.colorType == 3 ? hasTransparencyChunk(localDataInputStream) : this.colorType == 4 || this.colorType == 6)
          this.hasAlpha = true;
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
