/*
 * Fetches the platform's ad topics through TopicsManager and turns them into TopicEntry values.
 * getTopics builds a request with createRequest and suspends until the outcome-receiver wrapper
 * resumes the continuation. It then copies each returned topic.
 */
package unnamed

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class Task(@JvmField val topicsManager: TopicsManager) : TopicsProvider() {

    open suspend fun getTopics(topicsRequestData: TopicsRequestData): TopicsResult {
        val request: GetTopicsRequest = createRequest(topicsRequestData)
        val topicsResponse = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
            // The callback is run on the thread that delivers the result.
            topicsManager.getTopics(request, Executor { it.run() }, ResumingOutcomeReceiver(continuation))
        }
        // Entries keep the response's order, and an empty response gives an empty TopicsResult.
        val topics = mutableListOf<TopicEntry>()
        for (topic in topicsResponse.topics) {
            topics.add(TopicEntry(topic.topicId, topic.taxonomyVersion, topic.modelVersion))
        }
        return TopicsResult(topics)
    }

    /**
     * The request data is ignored, so every request carries the same fixed SDK name.
     */
    open fun createRequest(
        topicsRequestData: TopicsRequestData,
    ): GetTopicsRequest = GetTopicsRequest.Builder().setAdsSdkName("com.google.android.gms.ads")
        .build()
}
