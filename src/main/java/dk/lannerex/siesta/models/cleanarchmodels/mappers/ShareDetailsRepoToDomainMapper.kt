/*
 * Converts a share-analytics response into a ShareAnalytics domain object and, along the way,
 * writes to the local Realm database any publication, form or product the share references that is
 * not already stored there. map works in four passes over the same response. First it builds the
 * flat content list and does the storing. Next it totals publication visits and duration over
 * customers, emails and reshares. Then it builds one CustomerShareAnalytics entry per customer,
 * per email and per reshare. Finally it wraps everything, with the response's own totals, into
 * ShareAnalytics. Because it goes through RealmManager.getInstance() while it maps, calling map is
 * not free of database side effects.
 */
package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.Publication
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.AnalyticsDataModel
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.Reshare
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareContentItem
import dk.lannerex.siesta.models.cleanarchmodels.repository.product.ProductResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails.AnalyticsDataModelResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails.CustomersResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails.PublicationResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails.ResharesResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails.ShareAnalyticsResponse
import dk.lannerex.siesta.models.forms.Form

import io.realm.RealmList

import java.util.Date

class ShareDetailsRepoToDomainMapper {

    /**
     * These strings are compared with equals against AnalyticsDataModelResponse.type, so a match
     * must be exact and case-sensitive. They are separate from the upper-case tags such as
     * "PUBLICATION" given to ShareContentItem.
     */
    companion object {
        val PUBLICATION_TYPE = "Publication"
        val LANDING_PAGE_TYPE = "landing_page"
        val EMAIL_TYPE = "mail_opened"
    }

    fun map(
        analyticsResponse: ShareAnalyticsResponse
    ): ShareAnalytics {

        // Holds every shared item in a fixed order: publications first, then forms, then products.
        // It becomes the content argument of the returned ShareAnalytics.
        val contentList = RealmList<ShareContentItem>()

        val publications = analyticsResponse.content.publications
        if (publications != null) {
            for (publication in publications) {
                val shareContentItem = ShareContentItem(
                    publication.title,
                    publication.image,
                    "PUBLICATION",
                    publication.id
                )
                contentList.add(shareContentItem)

                // If the content is not yet stored in the database: Make sure to add it.
                if(RealmManager.getInstance().getPublicationById(publication.id) == null){
                    // The response type is not the stored type, so it is converted field by field
                    // by the private helper at the end of this class before it is saved.
                    val domainPublication = mapPublicationResponseToDomainPublication(publication)
                    RealmManager.getInstance().updatePublications(domainPublication)
                }
            }
        }

        val forms = analyticsResponse.content.forms
        if (forms != null) {
            for (form in forms) {
                // The content item gets form.id converted with toInt(), while the database lookup
                // and insert below use the form and its id unchanged.
                val shareContentItem = ShareContentItem(form.name, form.image, "FORM", form.id.toInt())
                contentList.add(shareContentItem)

                // If the content is not yet stored in the database: Make sure to add it.
                if(RealmManager.getInstance().getFormById(form.id) == null){
                    // Forms arrive already as the stored Form type, so the form is saved directly,
                    // wrapped in a one-element list.
                    RealmManager.getInstance().updateForms(mutableListOf(form))
                }
            }
        }

        val products = analyticsResponse.content.products
        if (products != null) {
            for (product in products) {

                val shareContentItem = ShareContentItem(
                    product.name,
                    product.cover,
                    "PRODUCT",
                    product.id
                )
                contentList.add(shareContentItem)

                // If the content is not yet stored in the database: Make sure to add it.
                if(RealmManager.getInstance().getProductById(product.id) == null){
                    // Products need their own conversion, so a new ProductRepoToDomainMapper is
                    // created for each product missing from the database.
                    val domainProduct = ProductRepoToDomainMapper().map(product)
                    RealmManager.getInstance().updateProducts(mutableListOf(domainProduct))
                }
            }
        }

        // Sum up the publication visits and durations of customers, emails and reshares
        val customersList = analyticsResponse.customers
        // These are running totals over rows of type PUBLICATION_TYPE only; landing-page and other
        // rows are left out. Example: a customer with rows Publication (2 visits, 30.0) and
        // landing_page (5 visits, 10.0) adds 2 to visits and 30.0 to duration.
        var visits: Int = 0
        var duration: Double = 0.0

        for (customer in customersList) {
            // The customers map is keyed by email. A customer with no entry returns null and adds
            // nothing.
            val data: List<AnalyticsDataModelResponse>? =
                analyticsResponse.analytics.analyticsContentAnalyticsResponse.customers.get(customer.email)
            if (data != null) {
                val publicationsList = data.filter { it.type.equals(PUBLICATION_TYPE) }
                for (item in publicationsList) {
                    visits = visits + item.visits
                    duration = duration + item.duration
                }
            }
        }

        val emailsList = analyticsResponse.emails
        for (email in emailsList) {
            val data: List<AnalyticsDataModelResponse>? =
                analyticsResponse.analytics.analyticsContentAnalyticsResponse.emails.get(email)
            if (data != null) {
                val publicationsList = data.filter { it.type.equals(PUBLICATION_TYPE) }
                for (item in publicationsList) {
                    visits = visits + item.visits
                    duration = duration + item.duration



                }
            }
        }

        val resharesList = RealmList<Reshare>()
        for (reshare in analyticsResponse.reshares) {
            val reshareDomain = Reshare()
            reshareDomain.author = reshare.author
            // The author, creation value and email are copied onto the domain Reshare. It is added
            // to resharesList after its analytics are counted.
            reshareDomain.createdAt = reshare.createdsAd
            reshareDomain.email = reshare.email

            val data: List<AnalyticsDataModelResponse>? =
                analyticsResponse.analytics.analyticsContentAnalyticsResponse.emails.get(reshare.email)
            if (data != null) {
                val publicationsList = data.filter { it.type.equals(PUBLICATION_TYPE) }
                for (item in publicationsList) {
                    visits = visits + item.visits
                    duration = duration + item.duration
                }
            }

            resharesList.add(reshareDomain)
        }

        // Transform to top level array CustomerShareAnalytics
        val customerShareAnalyticsList = RealmList<CustomerShareAnalytics>()


        // This second pass over customers builds the per-recipient entries. The final list holds
        // the customers first, then the emails, then the reshares.
        for (customer in analyticsResponse.customers) {
            val customerShareAnalytics = CustomerShareAnalytics()
            customerShareAnalytics.type = "CUSTOMER"
            customerShareAnalytics.email = customer.email
            customerShareAnalytics.company = customer.companyName

            // Init the RealmList
            customerShareAnalytics.shareContentItems = RealmList()

            // Get the AnalyticsDataModelResponse for this customer
            val analyticsData: List<AnalyticsDataModelResponse>? =
                analyticsResponse.analytics.analyticsContentAnalyticsResponse.customers.get(customer.email)

            // Loop through the analytics data of each customer so we can set the analyticsdata
            val analyticsDataList: RealmList<AnalyticsDataModel> = RealmList()
            // Every row is copied, whatever its type, so analyticsData keeps the full raw
            // breakdown. A missing map entry gives an empty list rather than null.
            if (analyticsData != null) {
                for (data in analyticsData) {
                    val analyticsDataModel = AnalyticsDataModel(
                        data.visits,
                        data.duration,
                        data.type,
                        data.id
                    )
                    analyticsDataList.add(analyticsDataModel)
                }
            }
            customerShareAnalytics.analyticsData = analyticsDataList

            // find takes only the first landing_page row. If there is none, or no data at all,
            // pageDuration and pageVisits keep whatever CustomerShareAnalytics() set them to.
            if (analyticsData != null && !analyticsData.isEmpty()) {

                // ###############################
                // ### Landing page duration/visits
                // ###############################
                val landingPage: AnalyticsDataModelResponse? =
                    analyticsData.find { it.type.equals(LANDING_PAGE_TYPE) }
                if (landingPage != null) {
                    customerShareAnalytics.pageDuration = landingPage.duration
                    customerShareAnalytics.pageVisits = landingPage.visits
                }

                // ###############################
                // ### List of content (files)
                // ###############################
                val publicationsList =
                    analyticsData.filter { it.type.equals(PUBLICATION_TYPE) }
                for (item in publicationsList) {

                    // Get the content details for each file
                    val sharePublication = publications?.find { it.id.equals(item.id) }
                    if (sharePublication != null) {
                        customerShareAnalytics.shareContentItems.add(
                            ShareContentItem(
                                sharePublication.title,
                                sharePublication.image,
                                "PUBLICATION",
                                sharePublication.id
                            )
                        )
                    }
                }
            }
            customerShareAnalyticsList.add(customerShareAnalytics)
        }

        // Map the emails to analyticsContent
        for (email in analyticsResponse.emails) {
            val customerShareAnalytics = CustomerShareAnalytics()
            // Plain email recipients have no company, so company is set to null. Otherwise they
            // are built the same way as the customers above, but from the emails map.
            customerShareAnalytics.type = "EMAIL"
            customerShareAnalytics.email = email
            customerShareAnalytics.company = null

            // Init the RealmList
            customerShareAnalytics.shareContentItems = RealmList()

            val analyticsData: List<AnalyticsDataModelResponse>? =
                analyticsResponse.analytics.analyticsContentAnalyticsResponse.emails.get(email)

            val analyticsDataList: RealmList<AnalyticsDataModel> = RealmList()
            if (analyticsData != null) {
                for(data in analyticsData){
                    val analyticsDataModel = AnalyticsDataModel(
                        data.visits,
                        data.duration,
                        data.type,
                        data.id
                    )
                    analyticsDataList.add(analyticsDataModel)
                }
            }
            customerShareAnalytics.analyticsData = analyticsDataList

            if (analyticsData != null && !analyticsData.isEmpty()) {

                // ###############################
                // ### Landing page duration/visits
                // ###############################
                val landingPage =
                    analyticsData.find { it.type.equals(LANDING_PAGE_TYPE) }
                if (landingPage != null) {
                    customerShareAnalytics.pageDuration = landingPage.duration
                    customerShareAnalytics.pageVisits = landingPage.visits
                }

                // ###############################
                // ### List of content (files)
                // ###############################
                val publicationsList =
                    analyticsData.filter { it.type.equals(PUBLICATION_TYPE) }
                for (item in publicationsList) {
                    // Get the content details for each file
                    val sharePublication = publications?.find { it.id.equals(item.id) }
                    if (sharePublication != null) {
                        customerShareAnalytics.shareContentItems.add(
                            ShareContentItem(
                                sharePublication.title,
                                sharePublication.image,
                                "PUBLICATION",
                                sharePublication.id
                            )
                        )
                    }
                }
            }
            customerShareAnalyticsList.add(customerShareAnalytics)
        }

        // Map the reshares to analyticsContent
        for (reshare in analyticsResponse.reshares) {
            val customerShareAnalytics = CustomerShareAnalytics()
            // Reshares get the same "EMAIL" type as plain emails. isReshareSource, set below, is
            // the only field that tells them apart.
            customerShareAnalytics.type = "EMAIL"
            customerShareAnalytics.email = reshare.email
            customerShareAnalytics.company = null

            // Init the RealmList
            customerShareAnalytics.shareContentItems = RealmList()

            // Like the totals pass, this reads the emails map keyed by the reshare's email.
            val analyticsData = analyticsResponse.analytics.analyticsContentAnalyticsResponse.emails.get(reshare.email)

            val analyticsDataList: RealmList<AnalyticsDataModel> = RealmList()
            if (analyticsData != null) {
                for(data in analyticsData){
                    val analyticsDataModel = AnalyticsDataModel(
                        data.visits,
                        data.duration,
                        data.type,
                        data.id
                    )
                    analyticsDataList.add(analyticsDataModel)
                }
            }
            customerShareAnalytics.analyticsData = analyticsDataList

            if (analyticsData != null && !analyticsData.isEmpty()) {

                // ###############################
                // ### Landing page duration/visits
                // ###############################
                val landingPage =
                    analyticsData.find { it.type.equals(LANDING_PAGE_TYPE) }
                if (landingPage != null) {
                    customerShareAnalytics.pageDuration = landingPage.duration
                    customerShareAnalytics.pageVisits = landingPage.visits
                }

                // ###############################
                // ### List of content (files)
                // ###############################
                val publicationsList =
                    analyticsData.filter { it.type.equals(PUBLICATION_TYPE) }
                for (item in publicationsList) {
                    // Get the content details for each file
                    val sharePublication = publications?.find { it.id.equals(item.id) }
                    if (sharePublication != null) {
                        customerShareAnalytics.shareContentItems.add(
                            ShareContentItem(
                                sharePublication.title,
                                sharePublication.image,
                                "PUBLICATION",
                                sharePublication.id
                            )
                        )
                    }
                }
            }
            // This flag is set after the content loop, so it applies whether or not any analytics
            // data was found.
            customerShareAnalytics.isReshareSource = true
            customerShareAnalyticsList.add(customerShareAnalytics)
        }


        // Email openings and page visits and duration are copied straight from the response
        // totals. The publication visits and duration are the sums computed above. Date() stamps
        // the result with the time of mapping.
        val shareAnalytics = ShareAnalytics(
            analyticsResponse.id,
            analyticsResponse.analytics.analyticsContentAnalyticsResponse.total.emailOpenings,
            analyticsResponse.analytics.analyticsContentAnalyticsResponse.total.pageTotal.visits,
            analyticsResponse.analytics.analyticsContentAnalyticsResponse.total.pageTotal.duration,
            customerShareAnalyticsList,
            visits,
            duration,
            contentList,
            resharesList,
            Date()
        )
        return shareAnalytics
    }

    /**
     * Builds a Publication that can be stored from the response by copying each field one by one.
     * A field added to Publication is not carried over unless it is added here.
     */
    private fun mapPublicationResponseToDomainPublication(publicationResponse: PublicationResponse): Publication {
        val publication = Publication()

        publication.id = publicationResponse.id
        publication.title = publicationResponse.title
        publication.file = publicationResponse.file
        publication.image = publicationResponse.image
        publication.publishedStart = publicationResponse.publishedStart
        publication.publishedEnd = publicationResponse.publishedEnd
        publication.description = publicationResponse.description
        publication.remoteId = publicationResponse.remoteId
        publication.updatedAt = publicationResponse.updatedAt
        publication.publicationsGroupId = publicationResponse.publicationsGroupId
        publication.publicationsTypeId = publicationResponse.publicationsTypeId
        publication.folderId = publicationResponse.folderId
        publication.pageCount = publicationResponse.pageCount
        // rawSize is not read from the response; it is always stored as 0.
        publication.rawSize = 0
        publication.slug = publicationResponse.slug
        publication.sortOrder = publicationResponse.sortOrder
        publication.shareable = publicationResponse.shareable

        return publication
    }
}
