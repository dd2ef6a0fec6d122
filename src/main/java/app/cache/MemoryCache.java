package app.cache;

/**
 * Process-wide in-memory store for the self-service flow: the offer waiting for its flight update
 * and the confirmation id that flight update returned. Nothing is persisted.
 */
public final class MemoryCache
{
	private static final MemoryCache INSTANCE = new MemoryCache();

	private volatile String offerId;

	private volatile String confirmationId;

	private MemoryCache()
	{
	}

	public static MemoryCache getInstance()
	{
		return INSTANCE;
	}

	public String getOfferId()
	{
		return offerId;
	}

	public void setOfferId(String offerId)
	{
		this.offerId = offerId;
	}

	/**
	 * Keeps the confirmation id of a matched offer until the self-service flow reads and clears it.
	 */
	public void addConfirmationId(String confirmationId)
	{
		this.confirmationId = confirmationId;
	}

	public String getConfirmationId()
	{
		return confirmationId;
	}

	public void setConfirmationId(String confirmationId)
	{
		this.confirmationId = confirmationId;
	}
}
