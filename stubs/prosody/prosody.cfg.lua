-- Prosody (Debian's package) as the chat server on this machine: agents sign in at
-- chatserver.example (TLS required, SASL PLAIN), visitors anonymously at localhost (TLS offered, not required), and
-- both meet in the group chats of conference.localhost; messages to an agent at localhost reach
-- the agent's account (mod_agent_route). stubs/start.sh runs it with the paths
-- below set through the environment.
local stubs = os.getenv("STUBS_RUN")

run_as_root = true
daemonize = false
pidfile = stubs .. "/prosody.pid"
data_path = stubs .. "/prosody-data"
log = { info = stubs .. "/prosody.log" }
interfaces = { "127.0.0.1" }
c2s_ports = { 5225 }
s2s_ports = { }
http_ports = { }
https_ports = { }

plugin_paths = { stubs .. "/../../stubs/prosody" }
modules_enabled = { "roster", "saslauth", "tls", "disco", "ping", "register" }
modules_disabled = { "s2s" }
allow_registration = false
authentication = "internal_plain"
ssl = { certificate = stubs .. "/stubs.crt", key = stubs .. "/stubs.key" }

VirtualHost "chatserver.example"
    c2s_require_encryption = true
    allow_unencrypted_plain_auth = false

VirtualHost "localhost"
    authentication = "anonymous"
    modules_enabled = { "agent_route" }
    c2s_require_encryption = false
    allow_anonymous_s2s = false

Component "conference.localhost" "muc"
    restrict_room_creation = false
    muc_room_locking = false
