package config

/** Where the build runs; handed to the SDK initializers. */
enum class Environment { PRODUCTION, DEVELOPMENT }
