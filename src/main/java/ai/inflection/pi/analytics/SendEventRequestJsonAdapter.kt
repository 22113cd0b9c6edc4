package ai.inflection.pi.analytics

// No adapter class is written for SendEventRequest: Moshi's KotlinJsonAdapterFactory (registered in
// di.NetworkModule) adapts it by reflection when the generated class is absent.
