package co.belvirex.app.utils.iterable

import co.belvirex.app.models.settings.integrations.IntegrationHelper

import javax.inject.Inject

/**
 * Iterable's marketing deep links, as the integration graph hands them out; nothing in the app
 * asks it for a link yet.
 */
class IterableMarketingDeepLinkHandler @Inject constructor(
    @Suppress("unused") private val integrationHelper: IntegrationHelper,
    @Suppress("unused") private val iterableIntegrationHelper: IterableIntegrationHelper
)
