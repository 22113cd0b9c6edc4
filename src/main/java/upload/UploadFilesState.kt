package upload

/** What an audio error carries: the player's exception. */
typealias UploadFilesState = androidx.media3.common.PlaybackException
