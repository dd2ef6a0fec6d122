/*
 * An interface for animation sources; the only type shown is RawRes, which holds an int resource
 * id.
 */
package lottie.animation;

public interface LottieResource {

	// wraps a raw resource id
	final class RawRes implements LottieResource {
		private final int resId;

		private RawRes(int resId) {
			this.resId = resId;
		}

		/**
		 * box wraps the id in a new object. constructorImpl returns the id unchanged, and the
		 * static Impl helpers work on the bare int.
		 */
		public static final RawRes box(int resId) {
			return new RawRes(resId);
		}

		public static int constructorImpl(int resId) {
			return resId;
		}

		/**
		 * Equal only to another RawRes with the same id; any other type, including null, gives
		 * false.
		 */
		public static boolean equalsImpl(int resId, Object other) {
			if (!(other instanceof RawRes)) {
				return false;
			}
			return resId == ((RawRes) other).unbox();
		}

		public static int hashCodeImpl(int resId) {
			return Integer.hashCode(resId);
		}

		public static String toStringImpl(int resId) {
			return "RawRes(resId=" + resId + ")";
		}

		@Override
		public boolean equals(Object other) {
			return equalsImpl(resId, other);
		}

		public final int unbox() {
			return resId;
		}

		@Override
		public int hashCode() {
			return hashCodeImpl(resId);
		}

		@Override
		public String toString() {
			return toStringImpl(resId);
		}
	}
}
