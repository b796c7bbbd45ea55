package unnamed;

/**
 * A source that reads bytes into an array.
 */
public abstract interface ByteSource
{
	  /**
	   * Reads into data starting at offset; failures surface as ReadException.
	   */
	  int read(final byte[] data, final int offset, final int numberOfInstances) throws ReadException;
}
