-- Part of the stand-in chat server (Prosody, stubs/prosody): the app addresses agents' invitations
-- (a chat transfer, the visitor panel's) to <user id>@localhost, while the agents sign in at
-- chatserver.example. Loaded on host localhost, this hands a message for the bare JID of an agent
-- account there to the same user at chatserver.example.
local jid_split = require "util.jid".split;
local usermanager = require "core.usermanager";

module:hook("message/bare", function(event)
    local stanza = event.stanza;
    local node = jid_split(stanza.attr.to);
    if node and usermanager.user_exists(node, "chatserver.example") then
        stanza.attr.to = node .. "@chatserver.example";
        module:send(stanza);
        return true;
    end
end, 10);
