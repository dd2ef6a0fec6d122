/*
 * Provides one lazily created repository that loads campaigns and returns Success with the list,
 * or Failure with the single GENERIC error after logging the exception. The instance and its
 * logger are created on the first call to getInstance.
 */
package com.bravaren.v2.feature.zalroro.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlin.coroutines.cancellation.CancellationException
import logging.Logger2
import logging.LoggerFactory
import app.account.model.Failure
import app.account.model.Success

class ZalroRoRepository private constructor(private val logger: Logger2) {

  companion object {
      private val instanceLazy = lazy { ZalroRoRepository(LoggerFactory.getLogger()) }

      fun getInstance(): ZalroRoRepository {
          return instanceLazy.value
      }
  }

  @Parcelize
  enum class ZalroRoError : Parcelable {
      GENERIC
  }

  internal suspend fun loadCampaigns() =
    try {
      val list = ZalroRoAdobeTargetData.fetchCampaigns()
      Success(list)
    } catch (e: CancellationException) {
      throw e
    } catch (e: Throwable) {
      logger.logError(
          -1,
          e,
          "Exception when retrieving Adobe Target Sales Campaigns data",
          ZalroRoRepository::class.java.name
      )
      Failure(ZalroRoError.GENERIC)
    }
}
