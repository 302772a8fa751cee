/*
 * Identifies one subscription as a topic plus its ordered entities. The entity values are
 * dot-joined into a resource id, which is appended to the topic name. Equality and hashing both
 * use the topic, the resource id and the entity list, so two instances built from the same topic
 * and the same entities are equal.
 */
package tv.twitch.android.core.pubsub

class PubSubResourceTopic {

    private val topic: PubSubTopic
    private val resourceId: String
    private val topicEntities: List<PubSubTopicEntity>

    private constructor(topic: PubSubTopic, resourceId: String, topicEntities: List<PubSubTopicEntity>) {
        this.topic = topic
        this.resourceId = resourceId
        this.topicEntities = topicEntities
        subscription = "${topic.topicName}.$resourceId"
    }

    /**
     * Values are joined in argument order: on topic t, entity values a and b give resource id a.b
     * and subscription t.a.b. With no entities, the subscription ends in a dot.
     */
    constructor(topic: PubSubTopic, vararg topicEntities: PubSubTopicEntity) :
            this(topic, topicEntities.joinToString(".") { it.topicEntityValue }, topicEntities.toList())

    val subscription: String
    val requiresAuth: Boolean get() = topic.requiresAuth
    val topicName: String get() = topic.topicName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is PubSubResourceTopic) return false

        if (topic != other.topic) return false

        if (resourceId != other.resourceId) return false

        if (topicEntities != other.topicEntities) return false

        return true
    }

    override fun hashCode(): Int {
        var result = topic.hashCode()
        result = 31 * result + resourceId.hashCode()
        result = 31 * result + topicEntities.hashCode()
        return result
    }

    override fun toString(): String {
        return "PubSubResourceTopic(topic=$topic, resourceId=$resourceId, topicEntities=$topicEntities)"
    }
}
